package gmscommon

/** Told when a client connects to its service and when the connection is suspended. */
interface ConnectionCallbacks {
    fun onConnected()

    /**
     * cause is a plain Int code; its values are defined by the caller.
     */
    fun onConnectionSuspended(cause: Int)
}
