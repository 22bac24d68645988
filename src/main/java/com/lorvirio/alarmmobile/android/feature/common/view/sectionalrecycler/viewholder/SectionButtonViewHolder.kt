/*
 * Shows a button row: the title and text color come from the item's resources, and taps anywhere
 * on the row call the item's callback.
 */
package com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.viewholder

import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.databinding.SectionalRecyclerButtonBinding
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.sectionitem.SectionItem

internal class SectionButtonViewHolder(
    private val binding: SectionalRecyclerButtonBinding
) : SectionItemViewHolder<SectionItem.Button>(binding.root, binding.root) {

    /**
     * Replaced on each bind, so the listener registered once in init calls the latest item's
     * callback after the holder is recycled.
     */
    private var onClicked: (() -> Unit)? = null

    init {
        binding.root.setOnClickListener {
            onClicked?.invoke()
        }
    }

    fun bind(item: SectionItem.Button) {
        binding.buttonText.setText(item.titleResId)
        val textColor = ContextCompat.getColor(itemView.context, item.textColor)
        binding.buttonText.setTextColor(textColor)
        onClicked = item.onClicked
    }
}
