/*
 * A RecyclerView adapter that shows remote temperature sensor items in the shared
 * TemperatureSensorViewHolder. Each new list is compared with the current one by DiffUtil, so only
 * inserted, removed, moved or changed rows are notified rather than the whole list reloaded.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.TemperatureSensorViewHolder

class SBTemperatureMonitorItemAdapter : RecyclerView.Adapter<TemperatureSensorViewHolder>() {

    /**
     * Starts empty, so the first list set is reported as all insertions.
     */
    private var temperatureMonitorItems: List<RemoteTemperatureSensorItem> = emptyList()

    /**
     * The diff runs synchronously on the calling thread against the old list. The field must be
     * replaced before dispatch because the notified rows rebind from it. For example, old ids [1,
     * 2] and new ids [2] give one removal at position 0.
     */
    fun setTemperatureSensorItems(temperatureSensorItems: List<RemoteTemperatureSensorItem>) {
        DiffUtil.calculateDiff(SBTMDiffCallback(temperatureMonitorItems, temperatureSensorItems)).also {
            temperatureMonitorItems = temperatureSensorItems
            it.dispatchUpdatesTo(this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemperatureSensorViewHolder =
        TemperatureSensorViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.remote_temperature_sensor_view_holder, parent, false) as LinearLayout
        )

    override fun onBindViewHolder(holder: TemperatureSensorViewHolder, position: Int) {
        holder.update(temperatureMonitorItems[position], false, false)
    }

    override fun getItemCount() = temperatureMonitorItems.size

    /**
     * Rows are matched by id and counted as changed only when equals differs, so an item that
     * keeps its id but has a new reading gets a change notification, not a removal plus an
     * insertion.
     */
    inner class SBTMDiffCallback(
        private val oldList: List<RemoteTemperatureSensorItem>,
        private val newList: List<RemoteTemperatureSensorItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition].id == newList[newItemPosition].id

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]
    }
}
