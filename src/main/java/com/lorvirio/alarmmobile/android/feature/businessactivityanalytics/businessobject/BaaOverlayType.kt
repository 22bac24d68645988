/*
 * Maps integer overlay codes 0, 1 and 2 to overlay kinds; fromInt returns null for null or any
 * other integer.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject

enum class BaaOverlayType {
    NO_OVERLAY, OVERLAY_NO_PERMISSION, OVERLAY_NO_RULES;

    companion object {
        fun fromInt(integer: Int?): BaaOverlayType? = when (integer) {
            0 -> NO_OVERLAY
            1 -> OVERLAY_NO_PERMISSION
            2 -> OVERLAY_NO_RULES
            else -> null
        }
    }
}
