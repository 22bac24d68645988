/*
 * Adapter delegate for the dashboard footer row, pairing creation, binding and attach/detach
 * callbacks with PoweredByIconViewHolder. Attach and detach are forwarded after the base handling,
 * so the holder can add and remove its layout listener in step with the window.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.poweredbyicon

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.DashboardFooterBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class PoweredByIconAdapterDelegate : AdapterDelegate<PoweredByIconModel, PoweredByIconViewHolder>(
    PoweredByIconModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The parent's height is read once here, at holder creation, and the holder keeps it as a
        // fixed value, so later resizes of the list are not reflected in the footer's visibility
        // check.
        return PoweredByIconViewHolder(DashboardFooterBinding.inflate(layoutInflater, parent, false),
            parent.height)
    }

    override fun bindViewHolder(model: PoweredByIconModel, viewHolder: PoweredByIconViewHolder) {
        viewHolder.bind(model)
    }

    override fun onViewAttachedToWindow(viewHolder: PoweredByIconViewHolder) {
        super.onViewAttachedToWindow(viewHolder)
        viewHolder.onAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(viewHolder: PoweredByIconViewHolder) {
        super.onViewDetachedFromWindow(viewHolder)
        viewHolder.onDetachedFromWindow()
    }

    override fun areContentsTheSame(oldItem: PoweredByIconModel, newItem: PoweredByIconModel): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: PoweredByIconModel, newItem: PoweredByIconModel): Boolean {
        return oldItem === newItem
    }
}
