/*
 * Renders a CheckInRequestInfoItem in a RecyclerView-backed list. It inflates the info-item
 * binding into a CheckInRequestInfoItemViewHolder, then fills the date and description text from
 * the model when bound.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.checkinflow.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.SafetyButtonCheckInRequestInfoItemBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.actionsheet.CheckInRequestInfoItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.extensions.formatCheckInDate

/**
 * Adapter delegate used to bind the UI elements for a single check-in request item.
 */
class CheckInRequestInfoItemAdapterDelegate :
    AdapterDelegate<CheckInRequestInfoItem, CheckInRequestInfoItemViewHolder>(
        CheckInRequestInfoItem::class.java
    ) {

    /**
     * Any pair of items is reported as the same item; the presenter supplies only one item per
     * page.
     */
    override fun areItemsTheSame(
        oldItem: CheckInRequestInfoItem,
        newItem: CheckInRequestInfoItem
    ): Boolean {
        return true
    }

    /**
     * Contents are always reported equal, so a diff between two items finds no change to rebind.
     */
    override fun areContentsTheSame(
        oldItem: CheckInRequestInfoItem,
        newItem: CheckInRequestInfoItem
    ): Boolean {
        return true
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView attaches item views itself.
        val binding = SafetyButtonCheckInRequestInfoItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CheckInRequestInfoItemViewHolder(binding)
    }

    override fun bindViewHolder(model: CheckInRequestInfoItem, viewHolder: CheckInRequestInfoItemViewHolder) {
        with(viewHolder.binding) {
            // The date is formatted through a Context extension, using the item view's own
            // context.
            checkInDate.text = root.context.formatCheckInDate(model.date)
            checkInDescription.text = model.description
        }
    }
}
