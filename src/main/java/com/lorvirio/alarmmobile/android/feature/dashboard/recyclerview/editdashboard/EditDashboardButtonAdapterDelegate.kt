/*
 * Adapter delegate that renders the edit-dashboard button row: it inflates the button layout into
 * a view holder and hands each model to the holder's bind.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.editdashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.EditButtonFragmentBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class EditDashboardButtonAdapterDelegate :
    AdapterDelegate<EditDashboardButtonModel, EditDashboardViewHolder>(EditDashboardButtonModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Inflated with attachToRoot false, so the parent supplies layout params while
        // RecyclerView does the attaching.
        return EditDashboardViewHolder(
            EditButtonFragmentBinding.inflate(layoutInflater, parent, false))
    }

    override fun bindViewHolder(model: EditDashboardButtonModel, viewHolder: EditDashboardViewHolder) {
        viewHolder.bind(model)
    }

    override fun areContentsTheSame(oldItem: EditDashboardButtonModel, newItem: EditDashboardButtonModel): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: EditDashboardButtonModel, newItem: EditDashboardButtonModel): Boolean {
        // Identity check: a freshly built model counts as a different item even when its fields
        // are equal.
        return oldItem === newItem
    }
}
