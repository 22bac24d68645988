/*
 * Displays water device items in a RecyclerView: each holder gets an inflated sensors row layout,
 * and binding passes the item at that position to the holder's update.
 */
package com.lorvirio.alarmmobile.android.feature.water.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.water.ui.view.holder.WaterV2DeviceViewHolder

/**
 * Adapter for the water device RecyclerView.
 */
class WaterV2DeviceRecyclerViewAdapter : RecyclerView.Adapter<WaterV2DeviceViewHolder>() {
    /**
     * Assigning a new list does not notify the adapter, so the caller must request a redraw after
     * setting it.
     */
    var items: List<WaterDeviceListAdapterItem> = emptyList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WaterV2DeviceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.sensors_row, parent, false)
        return WaterV2DeviceViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: WaterV2DeviceViewHolder, position: Int) {
        holder.update(items[position])
    }
}
