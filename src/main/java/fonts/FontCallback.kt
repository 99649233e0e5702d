package fonts

import android.graphics.Typeface

// Told the loaded font, or null when it could not be loaded.
fun interface FontCallback {
    /**
     * ResourcesCompat.loadFont calls this before it returns, on the same thread.
     */
    fun onFontLoaded(typeface: Typeface?)
}
