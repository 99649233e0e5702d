package res

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.util.TypedValue
import fonts.FontCallback

object ResourcesCompat {
    /** Loads font resource id in the style and tells the callback; null when it cannot. */
    @JvmStatic
    fun loadFont(context: Context, id: Int, value: TypedValue, style: Int, callback: FontCallback, fromInflater: Boolean): Typeface? {
        // Only NotFoundException is caught; any other throw skips the callback.
        val font = try {
            Typeface.create(context.resources.getFont(id), style)
        } catch (e: Resources.NotFoundException) {
            null
        }
        // Called on failure too, with null.
        callback.onFontLoaded(font)
        return font
    }
}
