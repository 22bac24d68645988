/*
 * Supplies the recap list row for AlarmRecapActivityButtonItem. It inflates
 * AlarmRecapActivityButtonBinding into an AlarmRecapActivityButtonViewHolder without attaching it
 * to the parent, and binding hands the item straight to the holder's bind.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.AlarmRecapActivityButtonBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class AlarmRecapActivityButtonAdapterDelegate :
    AdapterDelegate<AlarmRecapActivityButtonItem, AlarmRecapActivityButtonViewHolder>(
        AlarmRecapActivityButtonItem::class.java
    ) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return AlarmRecapActivityButtonViewHolder(
            AlarmRecapActivityButtonBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Both comparisons return true for any pair, so any two button items count as the same row
     * with unchanged contents, whatever clickListener each one holds.
     */
    override fun areContentsTheSame(
        oldItem: AlarmRecapActivityButtonItem,
        newItem: AlarmRecapActivityButtonItem
    ): Boolean {
        return true
    }

    override fun areItemsTheSame(
        oldItem: AlarmRecapActivityButtonItem,
        newItem: AlarmRecapActivityButtonItem
    ): Boolean {
        return true
    }

    override fun bindViewHolder(
        model: AlarmRecapActivityButtonItem,
        viewHolder: AlarmRecapActivityButtonViewHolder
    ) = viewHolder.bind(model)
}
