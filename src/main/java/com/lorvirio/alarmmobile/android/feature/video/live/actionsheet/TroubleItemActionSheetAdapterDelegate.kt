/*
 * Lets a delegating RecyclerView adapter render TroubleItemActionSheetItem entries. It inflates
 * the trouble info item layout into a view holder and passes each model to that holder's bind.
 * Both diff checks return true for any pair, so every old and new item counts as the same item
 * with unchanged contents.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.TroubleItemActionSheetInfoItemBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class TroubleItemActionSheetAdapterDelegate : AdapterDelegate<TroubleItemActionSheetItem, TroubleItemActionSheetItemViewHolder>(
    TroubleItemActionSheetItem::class.java
) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Passing the parent with attachToParent false gives the row layout params from the parent
        // while leaving the attaching to RecyclerView.
        val binding = TroubleItemActionSheetInfoItemBinding.inflate(layoutInflater, parent, false)
        return TroubleItemActionSheetItemViewHolder(binding)
    }

    override fun bindViewHolder(
        model: TroubleItemActionSheetItem,
        viewHolder: TroubleItemActionSheetItemViewHolder
    ) {
        viewHolder.bind(model)
    }

    /**
     * Items are always treated as the same item.
     */
    override fun areItemsTheSame(
        oldItem: TroubleItemActionSheetItem,
        newItem: TroubleItemActionSheetItem
    ) = true

    /**
     * Contents are always treated as unchanged.
     */
    override fun areContentsTheSame(
        oldItem: TroubleItemActionSheetItem,
        newItem: TroubleItemActionSheetItem
    ) = true
}
