/*
 * Adds selection to any existing delegate by handling SelectableItem wrappers around its model
 * type. Creating the view and binding the inner item are passed to the wrapped delegate. This
 * delegate then applies the selected state and installs a listener that reports the row's
 * position. For diffing, identity comes from the wrapped delegate alone, while contents also
 * compare the selected flag.
 */
package com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.common.actionsheet.model.SelectableItem
import com.lorvirio.alarmmobile.common.actionsheet.view.holder.SelectableItemViewHolder
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class SelectableItemAdapterDelegate<T : Any, VH>(
    private val adapterDelegate: AdapterDelegate<T, VH>,
    private val onItemSelected: (adapterPosition: Int) -> Unit
) : AdapterDelegate<SelectableItem<T>, VH>(
    // A class literal cannot carry T, so the raw class is cast to the parameterized one.
    @Suppress("UNCHECKED_CAST") (SelectableItem::class.java as Class<SelectableItem<T>>)
) where VH : RecyclerView.ViewHolder, VH : SelectableItemViewHolder {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return adapterDelegate.createViewHolder(parent)
    }

    override fun bindViewHolder(model: SelectableItem<T>, viewHolder: VH) {
        adapterDelegate.bindViewHolder(model.item, viewHolder)
        viewHolder.updateSelection(model.isSelected)
        // The position is read when the user selects, not at bind time, so rows moved since
        // binding still report where they are now. NO_POSITION, such as a row that is no longer
        // bound, is ignored.
        viewHolder.setOnItemSelectedListener {
            viewHolder.bindingAdapterPosition
                .takeIf { it != RecyclerView.NO_POSITION }
                ?.let { onItemSelected(it) }
        }
    }

    /**
     * Selection is left out of identity, so toggling it updates the existing row rather than
     * replacing it.
     */
    override fun areItemsTheSame(oldItem: SelectableItem<T>, newItem: SelectableItem<T>): Boolean = adapterDelegate
        .areItemsTheSame(oldItem.item, newItem.item)

    /**
     * A change only in isSelected still counts as a content change, so the row is rebound and
     * updateSelection runs again.
     */
    override fun areContentsTheSame(
        oldItem: SelectableItem<T>,
        newItem: SelectableItem<T>
    ): Boolean = oldItem.isSelected == newItem.isSelected &&
        adapterDelegate.areContentsTheSame(oldItem.item, newItem.item)
}
