/*
 * Lists temperature sensors in a recycler view. Each row shows a name, the current temperature, a
 * check box, and an icon that tells the thermostat apart from remote sensors. Rows are inflated
 * from TempSensorItemBinding and filled in by the view holder. Tapping the check box reports that
 * row's item to the listener given at construction.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.TempSensorItemBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemViewHolder
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemsAdapter
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.TempSensorRecyclerViewPresentable

/**
 * Adapter to pair a thermostat with Temp Sensors.
 */
class TempSensorRecyclerViewAdapter(listener: OnRecyclerViewClickListener<TempSensorRecyclerViewPresentable>) :
    BaseRecyclableItemsAdapter<TempSensorRecyclerViewPresentable, TempSensorRecyclerViewAdapter.PairedTempSensorViewHolder, OnRecyclerViewClickListener<TempSensorRecyclerViewPresentable>>(
        listener) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PairedTempSensorViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because the RecyclerView adds the row itself.
        val pairedTempSensorViewBinding = TempSensorItemBinding.inflate(inflater, parent, false)
        return PairedTempSensorViewHolder(pairedTempSensorViewBinding)
    }

    /**
     * Binds the TempSensorRecyclerViewPresentable item to the recycler view.
     */
    class PairedTempSensorViewHolder(private val viewBinding: TempSensorItemBinding) :
        BaseRecyclableItemViewHolder<TempSensorRecyclerViewPresentable, OnRecyclerViewClickListener<TempSensorRecyclerViewPresentable>>(
            viewBinding.root) {
        override fun onBind(
            item: TempSensorRecyclerViewPresentable,
            listener: OnRecyclerViewClickListener<TempSensorRecyclerViewPresentable>?
        ) {
            viewBinding.run {
                tempSensorName.text = item.name
                // The click only reports the item and does not change item.checked here, so the
                // box shows item.checked again on the next bind. With a null listener, clicks
                // report nothing.
                brandedCheckBox.setOnClickListener {
                    listener?.onItemClicked(item)
                }
                brandedCheckBox.isChecked = item.checked

                tempSensorCurrentTemperature.text = item.currentTemp

                // isThermostat chooses between the thermostat icon and the remote temperature
                // icon.
                if (item.isThermostat) {
                    tempSensorTypeGlyph.setImageResource(R.drawable.icn_thermostat)
                } else {
                    tempSensorTypeGlyph.setImageResource(R.drawable.icn_remote_temperature)
                }
            }
        }
    }
}
