/*
 * Combines one rule's identity, camera, arming status, optional next event and selection flag.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.data

data class RvmRule(
    val ruleName: String,
    val ruleId: String,
    val cameraName: String,
    val status: RuleArmingStatus,
    val nextEvent: RvmArmingEvent?,
    val isSelected: Boolean
)
