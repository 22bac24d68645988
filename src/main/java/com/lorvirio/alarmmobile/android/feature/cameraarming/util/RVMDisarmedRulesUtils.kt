/*
 * Decides whether disarmed camera rules may be resumed by checking statuses against one shared
 * list of resumable states, Paused and Disarmed.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.util

import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RuleArmingStatus
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RvmRule

private val resumableDisarmedRules = listOf(
    RuleArmingStatus.DisarmedRuleArmingStatus.Paused,
    RuleArmingStatus.DisarmedRuleArmingStatus.Disarmed
)

/**
 * Only selected rules count; with none selected the result is false, and otherwise one Paused rule
 * among several selected ones is enough for true.
 */
fun List<RvmRule>.allowResumingDisarmedRule(): Boolean =
    this
        .filter { it.isSelected }
        .takeIf { it.isNotEmpty() }
        ?.any { resumableDisarmedRules.contains(it.status) }
        ?: false

fun RuleArmingStatus.DisarmedRuleArmingStatus.allowResumingDisarmedRule(): Boolean =
    resumableDisarmedRules.contains(this)
