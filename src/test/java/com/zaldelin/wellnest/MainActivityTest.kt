/*
 * Launches MainActivity through Robolectric's full setup and checks that it is resumed with a
 * FrameLayout as the first child of its content view.
 */
package com.zaldelin.wellnest

import android.widget.FrameLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsAndShowsTheHostView() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.isResumed)
        val content = activity.findViewById<android.view.View>(android.R.id.content) as android.view.ViewGroup
        assertTrue(content.getChildAt(0) is FrameLayout)
    }
}
