package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.AlarmRecapActivityButtonBinding

/**
 * The "view more" row of the alarm recap: the button runs the item's click listener.
 */
class AlarmRecapActivityButtonViewHolder(
    private val binding: AlarmRecapActivityButtonBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: AlarmRecapActivityButtonItem) {
        binding.viewMoreButton.setOnClickListener(item.clickListener)
    }
}
