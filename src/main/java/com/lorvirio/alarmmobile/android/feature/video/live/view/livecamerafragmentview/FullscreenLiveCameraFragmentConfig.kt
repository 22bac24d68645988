/*
 * Holds the fullscreen defaults handed to LiveCameraFragmentView: the fullscreen fragment's class
 * name, a "Dashboard" label and the fullscreen slide layout.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.FullscreenLiveCameraFragment

data class FullscreenLiveCameraFragmentConfig(
    val liveCameraFragmentConfig: LiveCameraFragmentConfig = LiveCameraFragmentConfig(
        FullscreenLiveCameraFragment::class.java.canonicalName.orEmpty(),
        "Dashboard",
        slideStateListLayout = R.layout.video_camera_item_fullscreen
    )
)
