/*
 * An interface whose invoke returns an Activity.
 */
package com.selnodex.internal.crossplatform

import android.app.Activity

interface ActivityProvider {
    fun invoke(): Activity
}
