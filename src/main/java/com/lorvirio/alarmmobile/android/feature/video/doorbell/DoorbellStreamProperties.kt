/*
 * Holds the per-stream inputs for a doorbell manager. dashboardRequestWasMade is private, so it is
 * readable only inside this class.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum

data class DoorbellStreamProperties(
    private val dashboardRequestWasMade: Boolean,
    val deviceId: Int,
    val liveVideoDeviceEnum: LiveVideoDeviceEnum,
    val isDownstreamAudioMutedOnStart: Boolean
)
