/*
 * Answers DiffUtil's item comparisons by finding the delegate for the old item's class and passing
 * the call to it.
 */
package com.lorvirio.alarmmobile.commonui.view.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class DiffCallback<T : Any, AD : AdapterDelegate<Any, in RecyclerView.ViewHolder>>(
    private val delegates: Map<Class<out Any>, AD>
) : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        // Items of different classes, or of a class with no delegate, never count as the same, so
        // DiffUtil treats them as a removal plus an insertion.
        return oldItem.javaClass == newItem.javaClass &&
                delegates[oldItem.javaClass]?.areItemsTheSame(oldItem, newItem) ?: false
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return delegates[oldItem.javaClass]?.areContentsTheSame(oldItem, newItem) ?: false
    }

    override fun getChangePayload(oldItem: T, newItem: T): Any? {
        return delegates[oldItem.javaClass]?.getChangePayload(oldItem, newItem)
    }
}
