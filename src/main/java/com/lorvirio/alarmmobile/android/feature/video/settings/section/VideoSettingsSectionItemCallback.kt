/*
 * Decides, per item kind, whether two section items are the same entry and whether the shown
 * content changed. Identity uses a key that depends on the kind: the title resource for headers,
 * links, simple rows and buttons, the device id for device-related rows, the date-time for history
 * and the layout resource for custom rows. Items of different kinds never match, so DiffUtil
 * treats a change of kind as a removal plus an insertion. getChangePayload is not overridden, so
 * the default null payload applies.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section

import androidx.recyclerview.widget.DiffUtil

class VideoSettingsSectionItemCallback : DiffUtil.ItemCallback<VideoSettingsSectionItem>() {
    override fun areItemsTheSame(
        oldItem: VideoSettingsSectionItem,
        newItem: VideoSettingsSectionItem
    ): Boolean {
        // Both items must be the same subtype before keys are compared; the is checks smart-cast
        // them so each subtype's key can be read.
        return when {
            oldItem is VideoSettingsSectionItem.Header && newItem is VideoSettingsSectionItem.Header -> {
                oldItem.titleResId == newItem.titleResId
            }

            oldItem is VideoSettingsSectionItem.Link && newItem is VideoSettingsSectionItem.Link -> {
                oldItem.titleResId == newItem.titleResId
            }

            oldItem is VideoSettingsSectionItem.Simple && newItem is VideoSettingsSectionItem.Simple -> {
                oldItem.titleResId == newItem.titleResId
            }

            oldItem is VideoSettingsSectionItem.Button && newItem is VideoSettingsSectionItem.Button -> {
                oldItem.titleResId == newItem.titleResId
            }

            oldItem is VideoSettingsSectionItem.Device && newItem is VideoSettingsSectionItem.Device -> {
                // Only the id inside the device UI model is used, so a device whose other fields
                // change stays the same row and is then checked for content.
                oldItem.deviceUiModel.id == newItem.deviceUiModel.id
            }

            oldItem is VideoSettingsSectionItem.History && newItem is VideoSettingsSectionItem.History -> {
                // Two history entries with equal dateTime values count as the same entry.
                oldItem.dateTime == newItem.dateTime
            }

            oldItem is VideoSettingsSectionItem.SignalStrength && newItem is VideoSettingsSectionItem.SignalStrength -> {
                oldItem.deviceId == newItem.deviceId
            }

            oldItem is VideoSettingsSectionItem.DeviceStatus && newItem is VideoSettingsSectionItem.DeviceStatus -> {
                oldItem.deviceId == newItem.deviceId
            }

            oldItem is VideoSettingsSectionItem.BatteryStatus && newItem is VideoSettingsSectionItem.BatteryStatus -> {
                oldItem.deviceId == newItem.deviceId
            }

            oldItem is VideoSettingsSectionItem.DeviceDetails && newItem is VideoSettingsSectionItem.DeviceDetails -> {
                oldItem.deviceId == newItem.deviceId
            }

            oldItem is VideoSettingsSectionItem.DeviceOverviewDeviceStatus &&
                    newItem is VideoSettingsSectionItem.DeviceOverviewDeviceStatus -> {
                oldItem.deviceId == newItem.deviceId
            }

            oldItem is VideoSettingsSectionItem.DeviceOverviewSignalStrength &&
                    newItem is VideoSettingsSectionItem.DeviceOverviewSignalStrength -> {
                oldItem.deviceId == newItem.deviceId
            }

            oldItem is VideoSettingsSectionItem.Custom && newItem is VideoSettingsSectionItem.Custom -> {
                // Two custom rows with the same layout resource count as the same entry.
                oldItem.layoutResId == newItem.layoutResId
            }

            else -> false
        }
    }

    override fun areContentsTheSame(
        oldItem: VideoSettingsSectionItem,
        newItem: VideoSettingsSectionItem
    ): Boolean {
        // Called only for pairs that areItemsTheSame accepted; the result decides whether the row
        // is rebound.
        return when {
            // Header and Button content compares the same title resource used for identity, so
            // once matched these rows are never reported changed.
            oldItem is VideoSettingsSectionItem.Header && newItem is VideoSettingsSectionItem.Header -> {
                oldItem.titleResId == newItem.titleResId
            }

            oldItem is VideoSettingsSectionItem.Link && newItem is VideoSettingsSectionItem.Link -> {
                // Link, Simple and History compare whole items with equals, so any differing
                // property causes a rebind.
                oldItem == newItem
            }

            oldItem is VideoSettingsSectionItem.Simple && newItem is VideoSettingsSectionItem.Simple -> {
                oldItem == newItem
            }

            oldItem is VideoSettingsSectionItem.Button && newItem is VideoSettingsSectionItem.Button -> {
                oldItem.titleResId == newItem.titleResId
            }

            oldItem is VideoSettingsSectionItem.Device && newItem is VideoSettingsSectionItem.Device -> {
                // Compares the whole device UI model, not just the id used for identity.
                oldItem.deviceUiModel == newItem.deviceUiModel
            }

            oldItem is VideoSettingsSectionItem.History && newItem is VideoSettingsSectionItem.History -> {
                oldItem == newItem
            }

            oldItem is VideoSettingsSectionItem.SignalStrength && newItem is VideoSettingsSectionItem.SignalStrength -> {
                // The device-id rows compare only their state property (model, batteryStatus,
                // deviceDetails, deviceStatus or signalStrength); deviceId was already matched for
                // identity.
                oldItem.model == newItem.model
            }

            oldItem is VideoSettingsSectionItem.DeviceStatus && newItem is VideoSettingsSectionItem.DeviceStatus -> {
                oldItem.model == newItem.model
            }

            oldItem is VideoSettingsSectionItem.BatteryStatus && newItem is VideoSettingsSectionItem.BatteryStatus -> {
                oldItem.batteryStatus == newItem.batteryStatus
            }

            oldItem is VideoSettingsSectionItem.DeviceDetails && newItem is VideoSettingsSectionItem.DeviceDetails -> {
                oldItem.deviceDetails == newItem.deviceDetails
            }

            oldItem is VideoSettingsSectionItem.DeviceOverviewDeviceStatus &&
                    newItem is VideoSettingsSectionItem.DeviceOverviewDeviceStatus -> {
                oldItem.deviceStatus == newItem.deviceStatus
            }

            oldItem is VideoSettingsSectionItem.DeviceOverviewSignalStrength &&
                    newItem is VideoSettingsSectionItem.DeviceOverviewSignalStrength -> {
                oldItem.signalStrength == newItem.signalStrength
            }

            else -> false
        }
    }
}
