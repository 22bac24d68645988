package com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo

/**
 * Diffs the system rows of the device controls settings: a row is the same system when the
 * customer id matches, and unchanged when all of SystemInfo's fields match.
 */
class DeviceControlsSystemDiffUtilItemCallback : DiffUtil.ItemCallback<SystemInfo>() {
    override fun areItemsTheSame(oldItem: SystemInfo, newItem: SystemInfo): Boolean {
        return oldItem.customerId == newItem.customerId
    }

    override fun areContentsTheSame(oldItem: SystemInfo, newItem: SystemInfo): Boolean {
        return oldItem == newItem
    }
}
