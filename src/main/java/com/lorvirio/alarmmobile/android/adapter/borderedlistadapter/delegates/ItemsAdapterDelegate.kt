/*
 * Renders ItemModel rows with ListItemViewHolder and supports partial rebinding. Rows are matched
 * by id and compared by full data-class equality. When contents differ, getChangePayload lists
 * which parts of the row changed. The payload overload of bindViewHolder then passes those lists
 * on to the holder.
 */
package com.lorvirio.alarmmobile.android.adapter.borderedlistadapter.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.adapter.borderedlistadapter.model.ItemModel
import com.lorvirio.alarmmobile.android.adapter.borderedlistadapter.model.ItemModelPayloadType
import com.lorvirio.alarmmobile.android.adapter.borderedlistadapter.viewholder.ListItemViewHolder
import com.lorvirio.alarmmobile.android.databinding.ListItemLayoutBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class ItemsAdapterDelegate : AdapterDelegate<ItemModel, ListItemViewHolder>(ItemModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): ListItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListItemLayoutBinding.inflate(inflater, parent, false)
        return ListItemViewHolder(binding)
    }

    override fun bindViewHolder(
        model: ItemModel,
        viewHolder: ListItemViewHolder
    ) {
        viewHolder.bind(model)
    }

    /**
     * payloads is forwarded unchanged, and the holder decides how to apply the
     * ItemModelPayloadType lists in it.
     */
    override fun bindViewHolder(
        model: ItemModel,
        viewHolder: ListItemViewHolder,
        payloads: List<Any>
    ) {
        viewHolder.bind(model, payloads)
    }

    override fun areItemsTheSame(oldItem: ItemModel, newItem: ItemModel): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Equality includes the mutable isSelected and isError flags and onClicked, which is compared
     * by reference.
     */
    override fun areContentsTheSame(oldItem: ItemModel, newItem: ItemModel): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(
        oldItem: ItemModel,
        newItem: ItemModel
    ): Any? {
        // Each changed field group adds one entry, in a fixed order. For example, isSelected going
        // from false to true together with a new name gives [BORDER_UI, NAME].
        val diffList = mutableListOf<ItemModelPayloadType?>()

        if (oldItem.isSelected != newItem.isSelected || oldItem.isError != newItem.isError) {
            diffList.add(ItemModelPayloadType.BORDER_UI)
        }
        if (oldItem.name != newItem.name) {
            diffList.add(ItemModelPayloadType.NAME)
        }
        if (oldItem.details != newItem.details) {
            diffList.add(ItemModelPayloadType.DETAILS)
        }
        if (oldItem.icon != newItem.icon || oldItem.iconColor != newItem.iconColor) {
            diffList.add(ItemModelPayloadType.ICON)
        }
        // Returns null when none of the checked fields differ, for example when only onClicked
        // changed. id is not checked because rows are already matched by it.
        return diffList.takeIf { it.isNotEmpty() }
    }
}
