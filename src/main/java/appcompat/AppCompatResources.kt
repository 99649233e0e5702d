/*
 * Looks up color state lists and drawables by resource id, straight through the given Context.
 */
package appcompat

import android.content.Context

object AppCompatResources {
    @JvmStatic
    fun getColorStateList(context: Context, id: Int) = context.getColorStateList(id)

    @JvmStatic
    fun getDrawable(context: Context, id: Int) = context.getDrawable(id)
}
