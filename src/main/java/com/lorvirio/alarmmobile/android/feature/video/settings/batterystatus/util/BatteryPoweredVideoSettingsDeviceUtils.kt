/*
 * Builds the battery status UI model for one video settings device. It keeps only the troubles
 * that belong to this device and carry a state-of-charge priority, then takes the highest-priority
 * one. That trouble's condition type and the device's battery level are turned into
 * trouble-condition resources, and these are wrapped in a single Content update.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.util

import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem
import com.lorvirio.alarmmobile.android.feature.video.common.util.VideoTroubleConditionUtils
import com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.model.BatteryStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDevice

object BatteryPoweredVideoSettingsDeviceUtils {

    fun isBatteryPowered(videoSettingsDevice: VideoSettingsDevice): Boolean {
        // Null battery information and a null flag both count as not battery powered.
        return videoSettingsDevice.batteryInformation?.isBatteryPowered == true
    }

    fun computeBatteryStatusUiModel(
        videoSettingsDevice: VideoSettingsDevice,
        troubleItems: List<TroubleItem>,
    ): BatteryStatusUiModel {
        val deviceId = videoSettingsDevice.id

        // Troubles for other devices, and troubles with a negative stateOfChargePriority, are
        // dropped before the priority lookup.
        val deviceTroubleItems = troubleItems
            .filter { it.deviceId == deviceId && it.stateOfChargePriority >= 0 }

        val highestPriorityTroubleItem = VideoTroubleConditionUtils
            .getHighestPriorityTroubleItem(deviceTroubleItems)

        val troubleConditionType = highestPriorityTroubleItem?.troubleConditionType

        // When battery information is missing the level becomes -1, and it is passed unchanged
        // both to the resource mapping and to the Update.
        val batteryLevel = videoSettingsDevice.batteryInformation?.batteryLevel ?: -1

        // A device with no matching trouble maps with condition type -1 and still gets a Content
        // model, never an empty one.
        val troubleConditionResources =
            VideoTroubleConditionUtils.mapTroubleConditionToTroubleConditionResource(
                troubleConditionType ?: -1,
                batteryLevel,
            )

        val update = BatteryStatusUiModel.Update(
            troubleConditionResources,
            batteryLevel,
        )

        return BatteryStatusUiModel.Content(lastUpdate = update)
    }
}
