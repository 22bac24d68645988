/*
 * Binds one adapter item to the empty-group row: the header's visibility follows the item's
 * showHeader flag and its text comes from the group enum, while the name field always shows the
 * fixed empty-group string.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NearbyDevicesEmptyBinding
import com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet.NearbyDevicesEmptyAdapterItem
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationHelper

/**
 * Row for a device group with no devices: the group's header and the empty-group text.
 */
class NearbyDevicesEmptyViewHolder(private val binding: NearbyDevicesEmptyBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: NearbyDevicesEmptyAdapterItem) {
        with(binding) {
            // GONE rather than INVISIBLE, so a row without a header takes no space for it.
            nearbyDevicesHeader.visibility = if (item.showHeader) View.VISIBLE else View.GONE
            nearbyDevicesHeader.setText(AlarmModeDeviceLocationHelper.getDeviceGroupName(item.groupEnum))
            deviceName.setText(R.string.alarm_mode_devices_empty)
        }
    }
}
