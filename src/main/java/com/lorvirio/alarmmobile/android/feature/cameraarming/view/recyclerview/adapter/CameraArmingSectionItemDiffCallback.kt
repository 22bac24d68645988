package com.lorvirio.alarmmobile.android.feature.cameraarming.view.recyclerview.adapter

import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.SectionItemDiffCallback
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.sectionitem.CameraRvmSectionItems
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.sectionitem.SectionItem

/**
 * Used to calculate whether or not we should update the content of individual items in the
 * [CameraArmingSectionAdapter].
 *
 * Contains RVM-specific logic to handle line items that are not part of the [SectionItem] base
 * class (such as Select All).
 */
class CameraArmingSectionItemDiffCallback : SectionItemDiffCallback() {

    /**
     * RvmInfo identity is its title, and a rule's identity is its ruleId. Any two select-all rows,
     * or any two buttons, count as the same item. As a result, a change to one of them is animated
     * as an update in place rather than a remove and insert.
     */
    override fun areItemsTheSame(oldItem: SectionItem, newItem: SectionItem): Boolean = when {
        oldItem is CameraRvmSectionItems.RvmInfo && newItem is CameraRvmSectionItems.RvmInfo -> {
            oldItem.titleResId == newItem.titleResId
        }
        oldItem is CameraRvmSectionItems.RvmSelectAll &&
            newItem is CameraRvmSectionItems.RvmSelectAll -> true
        oldItem is CameraRvmSectionItems.RuleItem && newItem is CameraRvmSectionItems.RuleItem -> {
            oldItem.rule.ruleId == newItem.rule.ruleId
        }
        oldItem is CameraRvmSectionItems.RvmButton &&
            newItem is CameraRvmSectionItems.RvmButton -> true
        else -> super.areItemsTheSame(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: SectionItem, newItem: SectionItem): Boolean = when {
        oldItem is CameraRvmSectionItems.RvmInfo && newItem is CameraRvmSectionItems.RvmInfo -> {
            // The whole banner is compared, so banners sharing a title but differing in any
            // other field are treated as changed.
            oldItem == newItem
        }
        oldItem is CameraRvmSectionItems.RvmSelectAll &&
            newItem is CameraRvmSectionItems.RvmSelectAll -> {
            // We check the button text since that is set by the items being selected or
            // de-selected.
            oldItem.text == newItem.text && oldItem.isClickable == newItem.isClickable
        }
        oldItem is CameraRvmSectionItems.RuleItem && newItem is CameraRvmSectionItems.RuleItem -> {
            // Clickability is compared separately from the rule, so enabling or disabling
            // interaction rebinds a row even when the rule itself is equal.
            oldItem.rule.isSelected == newItem.rule.isSelected &&
                oldItem.isClickable == newItem.isClickable &&
                oldItem.rule == newItem.rule
        }
        oldItem is CameraRvmSectionItems.RvmButton &&
            newItem is CameraRvmSectionItems.RvmButton -> {
            oldItem.titleResId == newItem.titleResId && oldItem.isEnabled == newItem.isEnabled
        }
        else -> {
            oldItem == newItem
        }
    }
}
