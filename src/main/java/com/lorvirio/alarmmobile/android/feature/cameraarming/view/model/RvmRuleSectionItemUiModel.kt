/*
 * Models one rule-section card as a sealed type whose three subclasses each fix the card title and
 * action-button label for one arming state. The caller supplies the rule list, whether any rule is
 * selected, the select-all label and whether the user may interact. All texts are Android string
 * resource IDs held as Int.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.view.model

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RvmRule

/**
 * Represents data to be displayed on a single RVM rule section.
 */
sealed class RvmRuleSectionItemUiModel private constructor(
    val rulesList: List<RvmRule>,
    val cardTitle: Int,
    val areItemsSelected: Boolean,
    val buttonText: Int,
    val selectionText: Int,
    val isUserInteractionEnabled: Boolean
) {
    /**
     * Armed card: its title is the armed string and its button uses the disarm label.
     */
    class Armed(
        rulesList: List<RvmRule>,
        selected: Boolean,
        selectionText: Int,
        isUserInteractionEnabled: Boolean
    ) : RvmRuleSectionItemUiModel(
            rulesList,
            R.string.armed,
            selected,
            R.string.arming_button_disarm,
            selectionText,
            isUserInteractionEnabled
        )

    /**
     * Disarmed card: its title is the disarmed string and its button uses the adjust label.
     */
    class Disarmed(
        rulesList: List<RvmRule>,
        selected: Boolean,
        selectionText: Int,
        isUserInteractionEnabled: Boolean
    ) : RvmRuleSectionItemUiModel(
            rulesList,
            R.string.disarmed,
            selected,
            R.string.arming_button_adjust,
            selectionText,
            isUserInteractionEnabled
        )

    /**
     * Disabled card: its title is the disabled string and its button uses the resume label.
     */
    class Disabled(
        rulesList: List<RvmRule>,
        selected: Boolean,
        selectionText: Int,
        isUserInteractionEnabled: Boolean
    ) : RvmRuleSectionItemUiModel(
            rulesList,
            R.string.disabled,
            selected,
            R.string.arming_button_resume,
            selectionText,
            isUserInteractionEnabled
        )
}
