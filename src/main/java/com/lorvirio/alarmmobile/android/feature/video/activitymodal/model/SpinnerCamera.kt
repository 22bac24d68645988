package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

import com.lorvirio.alarmmobile.android.videostreamer.Identifier

/**
 * A camera as the camera selection spinner lists it: its identifier and the name shown.
 */
open class SpinnerCamera(
    val identifier: Identifier<String>,
    open val name: String
)
