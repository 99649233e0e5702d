package plugins

import android.app.Activity

/** What the host hands a plugin attached to an activity. */
interface ActivityBinding {
    /**
     * Declared non-null, so an implementation must always have an activity to return.
     */
    fun getActivity(): Activity
}
