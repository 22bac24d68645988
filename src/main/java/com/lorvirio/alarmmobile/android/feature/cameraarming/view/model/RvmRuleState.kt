package com.lorvirio.alarmmobile.android.feature.cameraarming.view.model

/**
 * Represents the state of a single RVM rule.
 */
enum class RvmRuleState {
    /**
     * Each value maps to one RvmRuleSectionItemUiModel subclass in toUiModel.
     */
    ARMED,
    DISARMED,
    DISABLED
}
