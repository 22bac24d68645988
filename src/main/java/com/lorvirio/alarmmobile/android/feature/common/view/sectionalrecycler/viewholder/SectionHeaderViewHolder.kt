/*
 * Shows a section header: it binds the title and forwards taps on the action container to the
 * header's action callback. The action label and icon views are hidden on every bind.
 */
package com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.viewholder

import android.widget.ImageView
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.databinding.SectionalRecyclerHeaderBinding
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.sectionitem.SectionItem
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView

internal class SectionHeaderViewHolder(
    private val binding: SectionalRecyclerHeaderBinding
) : SectionItemViewHolder<SectionItem.Header>(binding.root, binding.root) {

    /**
     * Taken from item.action on each bind, and null when the header has no action, so taps then do
     * nothing.
     */
    private var onActionClicked: (() -> Unit)? = null

    init {
        binding.actionContainer.setOnClickListener {
            onActionClicked?.invoke()
        }
    }

    fun bind(item: SectionItem.Header) {
        // Overwritten even with null, so a recycled holder drops the previous header's callback.
        onActionClicked = item.action?.onClicked

        binding.title.setText(item.titleResId)
        bindActionTitle(binding.actionLabel, item.action)
        bindActionIcon(binding.actionIcon, item.action)
    }

    private fun bindActionIcon(
        view: ImageView,
        action: SectionItem.Header.Action?
    ) {
        view.isVisible = false
    }

    private fun bindActionTitle(
        view: AlarmTextView,
        action: SectionItem.Header.Action?
    ) {
        view.isVisible = false
    }
}
