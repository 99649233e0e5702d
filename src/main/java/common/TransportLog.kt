package common

import android.util.Log

object TransportLog {
    /**
     * Every tag gets the "TRuntime." prefix, e.g. "Backend" logs as "TRuntime.Backend".
     */
    fun getTag(tag: String) = "TRuntime.$tag"

    fun error(tag: String, message: String, t: Throwable) {
        Log.e(getTag(tag), message, t)
    }

    /** Logs format filled with arg, e.g. debug("gzip", "Backend", "Content-Encoding: %s"). */
    fun debug(arg: Any?, tag: String, format: String) {
        Log.d(getTag(tag), String.format(format, arg))
    }
}
