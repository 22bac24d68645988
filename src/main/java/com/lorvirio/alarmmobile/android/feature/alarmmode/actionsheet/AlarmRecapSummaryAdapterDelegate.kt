/*
 * Supplies the summary row of the recap list from AlarmRecapSummaryAdapterItem. It inflates
 * AlarmRecapSummaryBinding into an AlarmRecapSummaryViewHolder and hands the item to the holder's
 * bind.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.AlarmRecapSummaryBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class AlarmRecapSummaryAdapterDelegate :
    AdapterDelegate<AlarmRecapSummaryAdapterItem, AlarmRecapSummaryViewHolder>(
        AlarmRecapSummaryAdapterItem::class.java
    ) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return AlarmRecapSummaryViewHolder(
            AlarmRecapSummaryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun areContentsTheSame(oldItem: AlarmRecapSummaryAdapterItem, newItem: AlarmRecapSummaryAdapterItem): Boolean {
        return oldItem == newItem
    }

    /**
     * Two rows are the same when their summaryItem values are equal, while areContentsTheSame
     * compares the whole item with equals.
     */
    override fun areItemsTheSame(oldItem: AlarmRecapSummaryAdapterItem, newItem: AlarmRecapSummaryAdapterItem): Boolean {
        return oldItem.summaryItem == newItem.summaryItem
    }

    override fun bindViewHolder(
        model: AlarmRecapSummaryAdapterItem,
        viewHolder: AlarmRecapSummaryViewHolder
    ) = viewHolder.bind(model)
}
