/*
 * Adapts the system menu list to a RecyclerView and a search filter, and forwards item count,
 * binding and filtering to a delegate. The adapter only inflates row views. The delegate owns the
 * item data and decides what a filtered result contains.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.SystemMenuItemBinding

import java.util.Locale

class SystemMenuItemAdapter(
        val delegate: SystemMenuAdapterDelegate,
        val locale: Locale)
    : RecyclerView.Adapter<SystemMenuItemViewHolder>(), Filterable {

    /**
     * A single filter instance is created with the adapter and returned by every getFilter call.
     */
    private val systemMenuFilter : SystemMenuFilter = SystemMenuFilter()

    override fun getItemCount(): Int {
        return delegate.getItemCountSystemMenu()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SystemMenuItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Passing parent with attachToRoot false gives the row RecyclerView-compatible layout
        // params without adding it to the parent.
        val systemMenuItemBinding = SystemMenuItemBinding.inflate(layoutInflater, parent, false)
        return SystemMenuItemViewHolder(systemMenuItemBinding)
    }

    override fun onBindViewHolder(holder: SystemMenuItemViewHolder, position: Int) {
        // The delegate fills the holder through the SystemMenuItemView interface, so the adapter
        // holds no per-row state.
        delegate.onBindViewHolderSystemMenu(holder, position)
    }

    override fun getFilter(): SystemMenuFilter {
        return systemMenuFilter
    }

    /**
     * Inner class so it can reach the adapter's delegate and locale.
     */
    inner class SystemMenuFilter : Filter() {
        /**
         * Android's Filter calls this on a worker thread, so the delegate's matching runs off the
         * UI thread, using the locale given to the adapter.
         */
        override fun performFiltering(filterPhrase: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            filterResults.values = delegate.performFiltering(filterPhrase, locale)
            return filterResults
        }

        /**
         * Called on the UI thread with the result from performFiltering. It expects values to hold
         * the List<SystemMenuItem> that the delegate produced there.
         */
        override fun publishResults(filterPhrase: CharSequence?, filterResults: FilterResults?) {
            delegate.publishResults(filterPhrase, filterResults!!.values as List<SystemMenuItem>)
        }
    }
}
