package com.lorvirio.alarmmobile.android.feature.ambient.core.util

// The type of ambient dialogs we support
enum class FamilyCircleDialogTypeEnum {
    /**
     * FamilyCircleDialogsFactory maps each value to one dialog, so a new value needs a branch
     * there.
     */
    ONBOARDING_NOT_POSSIBLE,
    DATA_SHARE_GAP
}
