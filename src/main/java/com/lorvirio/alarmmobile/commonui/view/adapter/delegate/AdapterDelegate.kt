/*
 * Base for one item type in a delegated RecyclerView adapter: each subclass creates and binds its
 * ViewHolder, acts as the DiffUtil item callback for its model class, and may react to attach,
 * detach and recycle.
 */
package com.lorvirio.alarmmobile.commonui.view.adapter.delegate

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class AdapterDelegate<M, VH : RecyclerView.ViewHolder>(val modelClass: Class<out M>) :
    DiffUtil.ItemCallback<M>() {

    abstract fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun bindViewHolder(model: M, viewHolder: VH)

    open fun bindViewHolder(model: M, viewHolder: VH, payloads: List<Any>) {}

    open fun onViewAttachedToWindow(viewHolder: VH) {}

    open fun onViewDetachedFromWindow(viewHolder: VH) {}

    open fun onViewRecycled(viewHolder: VH) {}
}
