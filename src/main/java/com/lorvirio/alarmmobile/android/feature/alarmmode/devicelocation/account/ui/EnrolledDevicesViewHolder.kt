/*
 * Fills one enrolled-device row with a type icon and the device name. It also implements
 * SimpleDividerItemDecoration.ExcludeSimpleDividerItemDecoration.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.ui

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.EnrolledDeviceItemBinding
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationHelper
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.AlarmModeAccountEnrolledDeviceModel
import com.lorvirio.alarmmobile.commonui.view.SimpleDividerItemDecoration

class EnrolledDevicesViewHolder(
    private val binding: EnrolledDeviceItemBinding,
) : RecyclerView.ViewHolder(binding.root),
    SimpleDividerItemDecoration.ExcludeSimpleDividerItemDecoration {

    /**
     * Sets both the icon and the name on every call. Holders are reused, so this leaves no values
     * from a previous row.
     */
    fun bind(item: AlarmModeAccountEnrolledDeviceModel) {
        binding.deviceIcon.setImageResource(
            AlarmModeDeviceLocationHelper.getDeviceTypeIcon(item.enrolledDeviceTypeEnum),
        )
        binding.deviceName.text = item.enrolledDeviceName
    }
}
