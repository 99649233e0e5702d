/*
 * Preferences tied to a Context. The text one keeps its text and the list one its entry; both stay
 * null until set.
 */
package androidx.preference

import android.content.Context

open class Preference(val context: Context)

class EditTextPreference(context: Context) : Preference(context) {
    @JvmField var text: String? = null
}

class ListPreference(context: Context) : Preference(context) {
    @JvmField var entry: CharSequence? = null
}
