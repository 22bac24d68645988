/*
 * Gives live stream resolutions integer codes, from HIGH at 0 to LOW at 2.
 */
package com.lorvirio.alarmmobile.android.feature.video.businessobject

enum class LiveStreamResolutionEnum(val value: Int) {
    HIGH(0),
    MEDIUM(1),
    LOW(2);

    companion object
}
