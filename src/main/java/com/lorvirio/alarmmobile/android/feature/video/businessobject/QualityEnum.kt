/*
 * Integer-coded quality levels, from HIGH at 0 down to LOW at 2.
 */
package com.lorvirio.alarmmobile.android.feature.video.businessobject

enum class QualityEnum(val value: Int) {
    HIGH(0),
    MEDIUM(1),
    LOW(2);

    companion object
}
