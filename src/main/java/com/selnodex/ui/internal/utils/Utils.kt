package com.selnodex.ui.internal.utils

import android.util.Log
import com.selnodex.utils.SelnodexLogLevel

/** Writes the message under tag "Selnodex" when Android logging is enabled at that level for the tag. */
fun log(level: SelnodexLogLevel, message: () -> String) {
    // message() is built only when the level is loggable.
    if (Log.isLoggable("Selnodex", level.priority)) Log.println(level.priority, "Selnodex", message())
}
