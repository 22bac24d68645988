/*
 * Supplies the rows of the noise settings list, each showing a name and carrying a click handler.
 * The owner hands over the list through setNoiseSettingsItems and must notify the adapter itself.
 * Each click is routed to one of two listener callbacks, depending on whether the row's device id
 * equals the MANAGE_NOTIFICATIONS_ID sentinel.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.settings

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.NoiseMonitorSettingsItemBinding
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseSettingPresentable

class NoiseSettingsAdapter(
    private val clickListener: ItemClickListener
) : RecyclerView.Adapter<NoiseSettingsAdapter.NoiseSettingViewHolder>() {

    private var items: List<NoiseSettingPresentable> = emptyList()

    /**
     * Only swaps the list reference and triggers no redraw, so callers must follow it with a
     * notify call; the fragment's updateItems uses notifyDataSetChanged.
     */
    fun setNoiseSettingsItems(settingItems: List<NoiseSettingPresentable>) {
        items = settingItems
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoiseSettingViewHolder {
        val binding = NoiseMonitorSettingsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NoiseSettingViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: NoiseSettingViewHolder, position: Int) {
        holder.bind(items[position], clickListener)
    }

    interface ItemClickListener {
        fun onItemClicked(deviceId: Int)
        fun onManageNotificationsClicked()
    }

    inner class NoiseSettingViewHolder(
        private val binding: NoiseMonitorSettingsItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: NoiseSettingPresentable, clickListener: ItemClickListener) {
            binding.noiseMonitorName.text = item.name
            // The listener is set again on every bind, so a recycled holder never keeps the
            // previous item's id.
            binding.root.setOnClickListener {
                // Any row whose id is -1 opens notification management; for example, deviceId -1
                // calls onManageNotificationsClicked while deviceId 42 calls onItemClicked(42).
                if (item.deviceId == NoiseSettingPresentable.MANAGE_NOTIFICATIONS_ID) {
                    clickListener.onManageNotificationsClicked()
                } else {
                    clickListener.onItemClicked(item.deviceId)
                }
            }
        }
    }
}
