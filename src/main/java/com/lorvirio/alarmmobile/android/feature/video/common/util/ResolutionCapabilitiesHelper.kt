package com.lorvirio.alarmmobile.android.feature.video.common.util

import android.content.Context
import com.lorvirio.alarmmobile.android.videostreamer.CodecCapabilitiesHelper

/**
 * Helper to abstract some shared preference logic out to another class.
 */
data class ResolutionCapabilitiesHelper(private val context: Context?) {

    var maxWidth = 0
        private set
    var maxHeight = 0
        private set

    init {

        // With a null context both dimensions stay 0.
        if (context != null) {
            val applicationContext = context.applicationContext

            // Both keys must exist. If either is missing, both values are probed again from the
            // codec and saved.
            if (VideoSharedPreferenceHelper.containsPreference(
                    applicationContext,
                    "MaxHeight"
                )
                && VideoSharedPreferenceHelper.containsPreference(
                    applicationContext,
                    "MaxWidth"
                )
            ) {

                maxHeight = VideoSharedPreferenceHelper.getIntPreference(
                    applicationContext,
                    "MaxHeight"
                )
                maxWidth = VideoSharedPreferenceHelper.getIntPreference(
                    applicationContext,
                    "MaxWidth"
                )
            } else {
                // The codec is probed only when the preferences are missing. Later instances reuse
                // the saved values.
                val codecCapabilitiesHelper = CodecCapabilitiesHelper()
                maxHeight = codecCapabilitiesHelper.maxHeight
                maxWidth = codecCapabilitiesHelper.maxWidth
                // Save this info out.
                VideoSharedPreferenceHelper.saveHeightAndWidthPreference(
                    applicationContext,
                    maxHeight, maxWidth
                )
            }
        }
    }


    /**
     * Helper function to take details from preferences and turn it into an object we can actually
     * use.
     *
     * @return Returns a ResolutionCapabilities object that contains the max width and height.
     */
    val resolutionCapabilities: ResolutionCapabilities
        get() = ResolutionCapabilities(maxWidth, maxHeight)

}
