/*
 * Holds a transport's context, name, encoding, transformer and internal handle, all null until
 * assigned.
 */
package dispatch

import backend.TransportContext
import backend.TransportInternal
import com.android.billingclient.api.zzbo
import transport.Encoding

class Transport {
    var transportContext: TransportContext? = null
    var name: String? = null
    var encoding: Encoding? = null
    var transformer: zzbo? = null
    var transportInternal: TransportInternal? = null
}
