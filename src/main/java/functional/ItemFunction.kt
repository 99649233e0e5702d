package functional

import android.os.Bundle
import cues.Cue

/** Kind 9, the only one: a Cue to a Bundle holding its text under "text". */
class ItemFunction(kind: Int) {
    fun apply(item: Any?): Any? {
        val bundle = Bundle()
        // Any item other than a Cue fails the cast; a null text is stored as null.
        bundle.putCharSequence("text", (item as Cue).text)
        return bundle
    }
}
