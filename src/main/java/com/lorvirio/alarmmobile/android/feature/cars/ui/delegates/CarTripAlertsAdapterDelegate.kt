/*
 * Turns trip alert items into list rows. The diff callbacks treat two items as the same row when
 * their alert type ids match, and redraw a row only when the whole item differs. createViewHolder
 * inflates a row, and bindViewHolder hands each item to its holder.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.CarTripAlertItemBinding
import com.lorvirio.alarmmobile.android.feature.cars.ui.viewholder.TripAlertViewHolder
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripAlertItem
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class CarTripAlertsAdapterDelegate : AdapterDelegate<TripAlertItem, TripAlertViewHolder>(TripAlertItem::class.java) {

    override fun areItemsTheSame(oldItem: TripAlertItem, newItem: TripAlertItem): Boolean {
        return oldItem.alertTypeId == newItem.alertTypeId
    }

    override fun areContentsTheSame(
        oldItem: TripAlertItem,
        newItem: TripAlertItem
    ): Boolean {
        return oldItem == newItem
    }

    override fun createViewHolder(parent: ViewGroup): TripAlertViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the list attaches the row itself. The parent is passed
        // only so that the row's layout params are resolved.
        val binding = CarTripAlertItemBinding.inflate(inflater, parent, false)

        return TripAlertViewHolder(binding)
    }

    override fun bindViewHolder(model: TripAlertItem, viewHolder: TripAlertViewHolder) {
        viewHolder.bind(model)
    }
}
