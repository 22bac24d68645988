/*
 * Turns car error code items into list rows. The diff callbacks treat two items as the same row
 * when their error codes match, and redraw a row only when the whole item differs.
 * createViewHolder inflates a row, and bindViewHolder passes each item to its holder for display.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.CarTroubleDetailItemBinding
import com.lorvirio.alarmmobile.android.feature.cars.ui.viewholder.CarErrorCodeItemViewHolder
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarErrorCodeItem
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class CarTroubleDetailsAdapterDelegate : AdapterDelegate<CarErrorCodeItem, CarErrorCodeItemViewHolder>(CarErrorCodeItem::class.java) {

    override fun areItemsTheSame(oldItem: CarErrorCodeItem, newItem: CarErrorCodeItem): Boolean {
        return oldItem.errorCode == newItem.errorCode
    }

    override fun areContentsTheSame(
        oldItem: CarErrorCodeItem,
        newItem: CarErrorCodeItem
    ): Boolean {
        return oldItem == newItem
    }

    override fun createViewHolder(parent: ViewGroup): CarErrorCodeItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the list attaches the row itself. The parent is passed
        // only so that the row's layout params resolve.
        val binding = CarTroubleDetailItemBinding.inflate(inflater, parent, false)

        return CarErrorCodeItemViewHolder(binding)
    }

    override fun bindViewHolder(model: CarErrorCodeItem, viewHolder: CarErrorCodeItemViewHolder) {
        viewHolder.bind(model)
    }
}
