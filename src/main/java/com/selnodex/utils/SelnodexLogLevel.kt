/*
 * Ties each log level to its android.util.Log priority constant.
 */
package com.selnodex.utils

import android.util.Log

enum class SelnodexLogLevel(@JvmField val priority: Int) {
    VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR)
}
