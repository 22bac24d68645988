/*
 * Orders smart-arming rules so that disarm rules come first in sorted lists.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.presenter

import com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects.SmartArmingRuleItem
import kotlin.comparisons.compareValues

// Sorts rules by isDisarm descending, so disarm rules come first.
class SmartArmingRuleDisarmComparator: Comparator<Any> {

    /**
     * Swapped arguments give descending order: with item1 disarm and item2 not,
     * compareValues(false, true) returns -1.
     */
    override fun compare(smartArmingRuleItem1: Any, smartArmingRuleItem2: Any) = compareValues(
            (smartArmingRuleItem2 as SmartArmingRuleItem).isDisarm,
            (smartArmingRuleItem1 as SmartArmingRuleItem).isDisarm)
}
