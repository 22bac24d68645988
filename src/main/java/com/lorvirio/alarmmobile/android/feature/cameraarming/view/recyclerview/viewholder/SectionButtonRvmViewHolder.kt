/*
 * Binds a button row of a sectioned list by copying the item's title resource, enabled state and
 * click callback onto one button; the callback runs on each tap.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.view.recyclerview.viewholder

import com.lorvirio.alarmmobile.android.databinding.SectionButtonRvmBinding
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.sectionitem.CameraRvmSectionItems
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.viewholder.SectionItemViewHolder
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha

class SectionButtonRvmViewHolder(
    private val binding: SectionButtonRvmBinding
) : SectionItemViewHolder<CameraRvmSectionItems.RvmButton>(binding.root, binding.root) {

    fun bind(item: CameraRvmSectionItems.RvmButton) {
        with(binding.ruleActionButton) {
            setText(item.titleResId)
            setEnabledAndAlpha(item.isEnabled)
            // The listener is replaced on every bind, so a recycled holder only calls the callback
            // of the item it currently shows.
            setOnClickListener {
                item.onClicked.invoke()
            }
        }
    }
}
