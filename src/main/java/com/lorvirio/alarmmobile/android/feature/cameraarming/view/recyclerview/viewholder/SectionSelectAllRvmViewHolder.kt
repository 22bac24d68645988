/*
 * Binds a select-all row by setting its text, a click callback that runs the item's onClick, and
 * whether the view accepts clicks.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.view.recyclerview.viewholder

import com.lorvirio.alarmmobile.android.databinding.SectionSelectAllRvmBinding
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.sectionitem.CameraRvmSectionItems
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.viewholder.SectionItemViewHolder

class SectionSelectAllRvmViewHolder(
    private val binding: SectionSelectAllRvmBinding
) : SectionItemViewHolder<CameraRvmSectionItems.RvmSelectAll>(binding.root, binding.root) {
    fun bind(item: CameraRvmSectionItems.RvmSelectAll) {
        with(binding.selectAll) {
            setText(item.text)
            setOnClickListener {
                item.onClick()
            }
            // This comes after the listener because setOnClickListener makes a view clickable, so
            // the item's own flag must be applied last.
            setClickable(item.isClickable)
        }
    }
}
