/*
 * Maps a rules-arming-state response to RvmRule objects and splits such lists by arming status or
 * selection. Every rule comes out of toRvmRules unselected, so toSelectedRulesId on a freshly
 * mapped list returns an empty list.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.mappers

import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RuleArmingStatus
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RvmRule
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.GetRulesArmingStateResponse

fun GetRulesArmingStateResponse.toRvmRules(): List<RvmRule> {
    return this.rulesList.map {
        // The trailing false is the selection flag, set the same for every rule.
        RvmRule(it.ruleName,
            it.ruleId,
            it.cameraName,
            RuleArmingStatus.getStatusFromValue(it.status),
            it.nextEvent,
            false)
    }
}

fun List<RvmRule>.toArmedRules(): List<RvmRule> {
    return this.filter { rvmRule -> rvmRule.status  is RuleArmingStatus.Armed }
}

fun List<RvmRule>.toDisArmedRules(): List<RvmRule> {
    return this.filter { rvmRule -> rvmRule.status is RuleArmingStatus.DisarmedRuleArmingStatus }
}

fun List<RvmRule>.toDisableRules(): List<RvmRule> {
    // OverQuota rules share this bucket with Disabled ones, and a rule whose status matches none
    // of the three filters lands in no list.
    return this.filter { rvmRule -> rvmRule.status is RuleArmingStatus.Disabled || rvmRule.status is RuleArmingStatus.OverQuota }
}

fun List<RvmRule>.toSelectedRulesId():List<String> {
    return this.filter { rvmRule ->  rvmRule.isSelected}
        .map {rvmRule: RvmRule -> rvmRule.ruleId }
}
