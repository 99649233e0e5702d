package com.google.android.gms.internal.ads_identifier

import android.os.Binder
import android.os.IBinder
import android.os.IInterface

/** Base of the advertising-id service stub: a Binder that is its own local interface. */
open class zzb : Binder(), IInterface {
    init {
        // With this descriptor, queryLocalInterface returns this object in the same process, so no
        // proxy is made.
        attachInterface(this, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
    }

    override fun asBinder(): IBinder = this
}
