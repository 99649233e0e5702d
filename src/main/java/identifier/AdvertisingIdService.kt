package identifier

import android.os.IBinder
import android.os.IInterface

/** Play services' advertising-id service, in this process or across a binder. */
interface AdvertisingIdService : IInterface

/** The service across a binder; no call transacts yet. */
class AdvertisingIdServiceProxy(private val binder: IBinder) : AdvertisingIdService {
    /**
     * Returns the binder given at construction, so every call gives the same one.
     */
    override fun asBinder(): IBinder = binder
}
