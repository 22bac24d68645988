package com.lorvirio.alarmmobile.android.feature.cameraarming.actionsheet

/**
 * Allowed states for the action sheet to display.
 */
enum class CameraArmingActionSheetState {
    /**
     * Only ONLY_ALLOW_DISARMING and ALLOW_ARMING_AND_DISARMING fetch possible disarm times.
     */
    ONLY_ALLOW_ARMING,
    ONLY_ALLOW_DISARMING,
    ALLOW_ARMING_AND_DISARMING,
    CLIP_LIMIT_REACHED
}
