@file:JvmName("RvmRuleSectionItemUiModelKt")

package com.lorvirio.alarmmobile.android.feature.cameraarming.view.model

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RvmRule

/**
 * Returns null for an empty list so no section is built. Otherwise the subclass follows ruleState.
 */
fun List<RvmRule>.toUiModel(
    ruleState: RvmRuleState,
    isUserInteractionEnabled: Boolean
): RvmRuleSectionItemUiModel? {
    // Only create the UI Model if we have rules that need to be displayed.
    if (isEmpty()) {
        return null
    }
    // Whether any rule in the list is selected.
    val itemsSelected = any { it.isSelected }
    // If all items are selected, then we want the "button" to represent the action of de-selecting
    // all rules. Otherwise, it displays "Select all".
    val selectionText =
        if (all { it.isSelected }) {
            R.string.camera_arming_deselect_all
        } else {
            R.string.camera_arming_select_all
        }

    // This when is exhaustive over RvmRuleState with no else, so a new state will not compile
    // until it gets a branch here.
    return when (ruleState) {
        RvmRuleState.ARMED -> {
            RvmRuleSectionItemUiModel.Armed(this, itemsSelected, selectionText, isUserInteractionEnabled)
        }
        RvmRuleState.DISARMED -> {
            RvmRuleSectionItemUiModel.Disarmed(
                this,
                itemsSelected,
                selectionText,
                isUserInteractionEnabled
            )
        }
        RvmRuleState.DISABLED -> {
            RvmRuleSectionItemUiModel.Disabled(this, itemsSelected, selectionText, isUserInteractionEnabled)
        }
    }
}
