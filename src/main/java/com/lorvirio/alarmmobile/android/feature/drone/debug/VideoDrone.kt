/*
 * Debug boolean switch keyed ENABLE_VIDEO_DRONE, shown as Enable Video Drone, defaulting to false.
 */
package com.lorvirio.alarmmobile.android.feature.drone.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object VideoDrone : DebugBoolean() {
    override val key = "ENABLE_VIDEO_DRONE"

    override val featureName = "Enable Video Drone"

    override val defaultValue = false
}
