/*
 * Supplies the no-info row of the recap list. It inflates AlarmRecapNoInfoItemLayoutBinding into
 * the inner AlarmRecapNoInfoViewHolder, and binding shows or hides the alarmRecapNoInfo view from
 * shouldShow.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.AlarmRecapNoInfoItemLayoutBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class AlarmRecapNoInfoAdapterDelegate :
    AdapterDelegate<AlarmRecapNoInfoItem, AlarmRecapNoInfoAdapterDelegate.AlarmRecapNoInfoViewHolder>(
        AlarmRecapNoInfoItem::class.java
    ) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return AlarmRecapNoInfoViewHolder(
            AlarmRecapNoInfoItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun areContentsTheSame(
        oldItem: AlarmRecapNoInfoItem,
        newItem: AlarmRecapNoInfoItem
    ): Boolean {
        return oldItem == newItem
    }

    /**
     * Identity rests on shouldShow alone, so a change in the flag is treated as a different row
     * rather than a content change.
     */
    override fun areItemsTheSame(oldItem: AlarmRecapNoInfoItem, newItem: AlarmRecapNoInfoItem): Boolean {
        return oldItem.shouldShow == newItem.shouldShow
    }

    override fun bindViewHolder(model: AlarmRecapNoInfoItem, viewHolder: AlarmRecapNoInfoViewHolder) {
        viewHolder.bind(model)
    }

    inner class AlarmRecapNoInfoViewHolder(
        private val noInfoBinding: AlarmRecapNoInfoItemLayoutBinding
    ) : RecyclerView.ViewHolder(noInfoBinding.root) {
        fun bind(noInfoModel: AlarmRecapNoInfoItem) {
            // GONE rather than INVISIBLE, so a hidden view takes no space in the row.
            noInfoBinding.alarmRecapNoInfo.visibility =
                if (noInfoModel.shouldShow) View.VISIBLE else View.GONE
        }
    }
}
