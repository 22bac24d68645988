/*
 * Lists checkbox rows whose text and checked state come from each item. This class only creates
 * view holders, while list handling is left to BaseRecyclableItemsAdapter. A tap on a checkbox
 * reports the bound item to the click listener. The adapter keeps no checked state of its own, so
 * each bind shows the item's checked value.
 */
package com.lorvirio.alarmmobile.android.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.CheckboxListItemBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemViewHolder
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemsAdapter
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.RecyclableListItemPresentable

class CheckBoxRecyclerViewAdapter<T : CheckBoxRecyclerViewAdapter.CheckBoxItem>(listener: OnRecyclerViewClickListener<T>) :
    BaseRecyclableItemsAdapter<T, CheckBoxRecyclerViewAdapter.CheckboxViewHolder<T>, OnRecyclerViewClickListener<T>>(listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckboxViewHolder<T> {
        return CheckboxViewHolder(
            viewBinding = CheckboxListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * List item presentable that also carries the checked state of its checkbox.
     */
    interface CheckBoxItem : RecyclableListItemPresentable {
        val checked: Boolean
    }

    /**
     * Binds one checkbox row to its item.
     */
    class CheckboxViewHolder<E : CheckBoxItem>(private var viewBinding: CheckboxListItemBinding) :
        BaseRecyclableItemViewHolder<E, OnRecyclerViewClickListener<E>>(viewBinding.root) {

        /**
         * Sets the text and checked state from the item on every bind, so a recycled row never
         * keeps the previous item's check.
         */
        override fun onBind(item: E, listener: OnRecyclerViewClickListener<E>?) {
            viewBinding.checkbox.apply {
                // Set primary text
                text = item.primaryText

                // Set the state of the checkbox
                isChecked = item.checked

                // Passes the item captured at this bind. The checkbox's own toggle is not written
                // back to the item, and with a null listener the tap changes only the view.
                setOnClickListener { listener?.onItemClicked(item) }
            }
        }
    }
}
