package com.lorvirio.alarmmobile.android.feature.alarmmode.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NearbyDevicesBinding
import com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet.NearbyDevicesAdapterItem
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationDeviceStatusEnum
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationHelper
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTripDistance

/**
 * One device row of the nearby devices sheet: the group header (first row of a group only), the
 * device's type icon or a spinner while it is still being located, its name, distance, last update
 * and, for cars, the engine state.
 */
class NearbyDevicesViewHolder(private val binding: NearbyDevicesBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: NearbyDevicesAdapterItem) {
        val device = item.alarmModeDeviceLocation
        val context = binding.root.context
        with(binding) {
            nearbyDevicesHeader.visibility = if (item.showHeader) View.VISIBLE else View.GONE
            nearbyDevicesHeader.setText(
                AlarmModeDeviceLocationHelper.getDeviceGroupName(item.accessibilityInfo.categoryName)
            )

            val isSearching = device.statusEnumValue == AlarmModeDeviceLocationDeviceStatusEnum.SEARCHING
            deviceIconSearching.visibility = if (isSearching) View.VISIBLE else View.GONE
            deviceIcon.visibility = if (isSearching) View.GONE else View.VISIBLE
            deviceIcon.setImageResource(AlarmModeDeviceLocationHelper.getDeviceTypeIcon(device.deviceTypeEnumValue))

            deviceName.text = device.name

            // A device without a distance shows none.
            deviceDistance.visibility = if (device.distance != null) View.VISIBLE else View.GONE
            deviceDistance.text = device.distance?.let { getCarTripDistance(context, it, item.deviceUnit.value) }

            val (timeRes, timeValue) = AlarmModeDeviceLocationHelper.getRelativeTimeStringRes(device.locationUpdatedTS, false)
            deviceTimestamp.text = if (timeValue == null) context.getString(timeRes) else context.getString(timeRes, timeValue)

            // Only cars report an engine state.
            val engineStateRes = when (device.statusEnumValue) {
                AlarmModeDeviceLocationDeviceStatusEnum.ENGINE_ON -> R.string.car_detail_engine_on
                AlarmModeDeviceLocationDeviceStatusEnum.ENGINE_OFF -> R.string.car_detail_engine_off
                else -> null
            }
            presenceState.visibility = if (engineStateRes != null) View.VISIBLE else View.GONE
            presenceStateIcon.visibility = presenceState.visibility
            engineStateRes?.let { presenceState.setText(it) }
        }
    }
}
