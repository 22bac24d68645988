/*
 * Supplies the loading row of the recap list. It inflates AlarmModeLoadingItemLayoutBinding into
 * the inner AlarmRecapLoadingViewHolder, and binding shows or hides the spinner from the item's
 * shouldShow flag.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.AlarmModeLoadingItemLayoutBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class AlarmRecapLoadingAdapterDelegate :
    AdapterDelegate<AlarmRecapLoadingItem, AlarmRecapLoadingAdapterDelegate.AlarmRecapLoadingViewHolder>(
        AlarmRecapLoadingItem::class.java
    ) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return AlarmRecapLoadingViewHolder(
            AlarmModeLoadingItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun areContentsTheSame(
        oldItem: AlarmRecapLoadingItem,
        newItem: AlarmRecapLoadingItem
    ): Boolean {
        return oldItem == newItem
    }

    /**
     * Identity rests on shouldShow alone. Two items with the same flag count as the same row, and
     * a change from false to true counts as a different row, not an update.
     */
    override fun areItemsTheSame(
        oldItem: AlarmRecapLoadingItem,
        newItem: AlarmRecapLoadingItem
    ): Boolean {
        return oldItem.shouldShow == newItem.shouldShow
    }

    override fun bindViewHolder(
        model: AlarmRecapLoadingItem,
        viewHolder: AlarmRecapLoadingViewHolder
    ) {
        viewHolder.bind(model)
    }

    inner class AlarmRecapLoadingViewHolder(
        private val loadingBinding: AlarmModeLoadingItemLayoutBinding
    ) : RecyclerView.ViewHolder(loadingBinding.root) {
        fun bind(loadingModel: AlarmRecapLoadingItem) {
            // GONE rather than INVISIBLE, so a hidden spinner takes no space in the row.
            loadingBinding.loadingSpinner.visibility =
                if (loadingModel.shouldShow) View.VISIBLE else View.GONE
        }
    }
}
