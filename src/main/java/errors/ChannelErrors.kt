package errors

import android.util.Log

object ChannelErrors {
    /** The pigeon error reply for a throwable: [class simple name, toString(), cause and stack trace]. */
    @JvmStatic
    fun wrapError(exception: Throwable): List<Any?> = listOf(
        exception.javaClass.simpleName,
        exception.toString(),
        "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception),
    )
}
