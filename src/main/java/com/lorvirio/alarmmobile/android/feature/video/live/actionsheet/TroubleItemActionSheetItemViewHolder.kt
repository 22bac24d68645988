/*
 * Holds one inflated trouble info row and, on bind, copies the item's title and condition summary
 * into the row's two text views. Each bind overwrites both texts, so a recycled row keeps none of
 * its previous item's text.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.actionsheet

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.TroubleItemActionSheetInfoItemBinding

class TroubleItemActionSheetItemViewHolder(
    private val binding: TroubleItemActionSheetInfoItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(troubleItemActionSheetItem: TroubleItemActionSheetItem) {
        with(binding) {
            troubleItemTitle.text = troubleItemActionSheetItem.troubleItemTitle
            troubleConditionSummary.text = troubleItemActionSheetItem.troubleConditionSummary
        }
    }
}
