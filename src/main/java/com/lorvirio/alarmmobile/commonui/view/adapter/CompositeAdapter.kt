/*
 * Sends each RecyclerView item to one of several adapter delegates, chosen by the item's runtime
 * class, and diffs submitted lists through the same delegates. The Builder gives view types 0, 1,
 * 2 in the order delegates are added. Creation, binding and view lifecycle calls are then passed
 * to the delegate for that view type. An optional AddRemoveDelegate gets lookups into the
 * delegates and submitList as its change callback. Every committed list is pushed back to it and
 * to itemsChangedCallback.
 */
package com.lorvirio.alarmmobile.commonui.view.adapter

import android.util.SparseArray
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AddRemoveDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.mapItemToAdapterDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.mapItemToItemType

class CompositeAdapter(
    private val adapterDelegates: SparseArray<AdapterDelegate<Any, RecyclerView.ViewHolder>>,
    private val addRemoveDelegate: AddRemoveDelegate?,
    private val itemsChangedCallback: (List<Any>) -> Unit,
) : ListAdapter<Any, RecyclerView.ViewHolder>(
    DiffCallback(adapterDelegates.mapItemToAdapterDelegate())
) {

    private val itemToItemType = adapterDelegates.mapItemToItemType()

    init {
        // These lambdas let the AddRemoveDelegate find delegates by position or view type and
        // resubmit lists. onCurrentListChanged then keeps its currentList in step.
        addRemoveDelegate?.getAdapterDelegateFromPosition = { adapterDelegates[getItemViewType(it)] }
        addRemoveDelegate?.getAdapterDelegateFromViewType = { adapterDelegates[it] }
        addRemoveDelegate?.itemsChangedCallback = ::submitList
    }

    class Builder {
        private val delegates = SparseArray<AdapterDelegate<Any, RecyclerView.ViewHolder>>()
        private var addRemoveDelegate: AddRemoveDelegate? = null
        private var itemsChangedCallback: (List<Any>) -> Unit = { /** Do nothing **/ }

        /**
         * The key is the current count, so the first delegate added gets view type 0 and the
         * second gets 1. Adding the same delegate twice registers it under two types.
         */
        fun add(adapterDelegate: AdapterDelegate<out Any, *>) = apply {
            @Suppress("UNCHECKED_CAST")
            delegates.put(delegates.size(), adapterDelegate as AdapterDelegate<Any, RecyclerView.ViewHolder>)
        }

        fun useAddRemoveDelegate(addRemoveDelegate: AddRemoveDelegate) = apply {
            this.addRemoveDelegate = addRemoveDelegate
        }

        fun setItemsChangedCallback(itemsChangedCallback: (List<Any>) -> Unit) = apply {
            this.itemsChangedCallback = itemsChangedCallback
        }
        fun build() = CompositeAdapter(delegates, addRemoveDelegate, itemsChangedCallback)
    }

    override fun getItemViewType(position: Int): Int {
        // An item whose class has no registered delegate throws NoSuchElementException, so every
        // submitted item type needs its delegate added first.
        return itemToItemType[getItem(position).javaClass]
            ?: throw NoSuchElementException("Could not get viewType for position: $position")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return adapterDelegates[viewType].createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapterDelegates[getItemViewType(position)].bindViewHolder(getItem(position), holder)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // RecyclerView's default payload overload calls the full onBindViewHolder, so the
        // delegate's full bind runs first and its payload bind second.
        super.onBindViewHolder(holder, position, payloads)
        adapterDelegates[getItemViewType(position)].bindViewHolder(getItem(position), holder, payloads)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        adapterDelegates[holder.itemViewType].onViewRecycled(holder)
        super.onViewRecycled(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        adapterDelegates[holder.itemViewType].onViewAttachedToWindow(holder)
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        adapterDelegates[holder.itemViewType].onViewDetachedFromWindow(holder)
        super.onViewDetachedFromWindow(holder)
    }

    override fun onCurrentListChanged(
        previousList: MutableList<Any>,
        currentList: MutableList<Any>
    ) {
        super.onCurrentListChanged(previousList, currentList)
        addRemoveDelegate?.currentList = currentList
        itemsChangedCallback.invoke(currentList)
    }
}
