/*
 * Enumerates camera-linked light states, each paired with an integer code from 0 to 7.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.model

enum class CameraAssociatedLightState(val value: Int) {
    NO_STATE(0),
    ALL_OFF(1),
    OFF(2),
    ON(3),
    ALL_ON(4),
    MIXED_STATE_OFF(5),
    MIXED_STATE_ON(6),
    ALL_NO_STATE(7);

    companion object
}
