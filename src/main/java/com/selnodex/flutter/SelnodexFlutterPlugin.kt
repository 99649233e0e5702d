package com.selnodex.flutter

import android.app.Activity
import plugins.ActivityBinding

object SelnodexFlutterPlugin {
    /** The activity the plugin is attached to. */
    @JvmStatic
    fun getActivity(binding: ActivityBinding): Activity = binding.getActivity()
}
