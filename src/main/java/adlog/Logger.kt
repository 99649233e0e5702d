/*
 * Logs an error with its throwable under the Android tag "Ads".
 */
package adlog

import android.util.Log

object Logger {
    @JvmStatic
    fun error(message: String, error: Throwable) {
        Log.e("Ads", message, error)
    }
}
