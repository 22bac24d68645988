/*
 * Builds the flat SectionItem lists that a sectional recycler shows for camera arming. The rules
 * list runs header, select-all row, one checkbox row per rule in rulesList order, then an action
 * button. The clip-limit variant keeps the header and rule rows but makes them inert. An info
 * model becomes a one-row list.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.mappers

import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RvmRule
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.model.RvmRuleSectionItemUiModel
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.model.RvmSectionInfoItem
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.sectionitem.CameraRvmSectionItems
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.sectionitem.SectionItem

fun RvmRuleSectionItemUiModel.toRulesSectionItems(
    selectAllListener: () -> Unit,
    onCheckBoxClicked: (RvmRule, Boolean) -> Unit,
    onButtonClicked: () -> Unit,
): List<SectionItem> {
    val sectionItems = mutableListOf<SectionItem>()
    sectionItems.add(SectionItem.Header(this.cardTitle))

    // isUserInteractionEnabled gates select-all, every rule row and the button together, so
    // setting it false makes all three kinds non-clickable at once.
    sectionItems.add(
        CameraRvmSectionItems.RvmSelectAll(
            text = this.selectionText,
            onClick = {
                selectAllListener()
            },
            isClickable = isUserInteractionEnabled
        )
    )


    // Each row's lambda captures its own rule, so a tick on the third row reports that rule with
    // its new checked value.
    rulesList.forEach {
        sectionItems.add(
            CameraRvmSectionItems.RuleItem(
                rule = it,
                onClick = { checked ->
                    onCheckBoxClicked(it, checked)
                },
                isClickable = isUserInteractionEnabled,
                isClipLimitReached = false,
            )
        )
    }

    // The button needs both areItemsSelected and isUserInteractionEnabled; with an empty rulesList
    // it still appears, giving three items: header, select-all, button.
    sectionItems.add(
        CameraRvmSectionItems.RvmButton(
            titleResId = this.buttonText,
            onClicked = {
                onButtonClicked()
            },
            isEnabled = this.areItemsSelected && isUserInteractionEnabled
        )
    )
    return sectionItems

}

/**
 * Rows get isClipLimitReached true and a no-op onClick, and no select-all row or button is added,
 * so the list has rulesList.size + 1 items.
 */
fun RvmRuleSectionItemUiModel.toClipLimitSectionItems(
): List<SectionItem> {
    val sectionItems = mutableListOf<SectionItem>()
    sectionItems.add(SectionItem.Header(this.cardTitle))
    
    rulesList.forEach { rvmRule ->
        sectionItems.add(
            CameraRvmSectionItems.RuleItem(
                rule = rvmRule,
                onClick = {},
                isClickable = isUserInteractionEnabled,
                isClipLimitReached = true
            )
        )
    }

    return sectionItems

}


/**
 * onDismiss defaults to null and is passed through unchanged, so omitting it yields a row with no
 * dismiss callback even when isDismissible is true.
 */
fun RvmSectionInfoItem.toSectionItem(
    onDismiss: (() -> Unit)?= null
): List<SectionItem> {
    val sectionItems = mutableListOf<SectionItem>()
    sectionItems.add(
        CameraRvmSectionItems.RvmInfo(
            titleResId = titleResId,
            descriptionResId = descriptionResId,
            imageIconResId = imageIconResId,
            iconTintResId = iconTintResId,
            onDismissClicked = onDismiss,
            isDismissible = isDismissible,
        )
    )
    return  sectionItems
}
