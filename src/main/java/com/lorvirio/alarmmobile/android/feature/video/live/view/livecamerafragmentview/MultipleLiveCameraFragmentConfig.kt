/*
 * Supplies the fixed configuration for the multi-camera live view.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveMultipleCamerasFragment

/**
 * The default uses LiveMultipleCamerasFragment's canonical name, falling back to an empty string
 * when the class has none. It also uses the rounded camera item layout.
 */
data class MultipleLiveCameraFragmentConfig(
        val liveCameraFragmentConfig: LiveCameraFragmentConfig = LiveCameraFragmentConfig(
                LiveMultipleCamerasFragment::class.java.canonicalName ?: "",
                "Feature Screen",
                1,
                false,
                R.layout.video_camera_item_rounded

        )
)
