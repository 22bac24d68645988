package com.lorvirio.alarmmobile.android.feature.video.common.util

import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoDeviceTroubleConditionResources

/**
 * Utils for working with Trouble Conditions.
 */
object VideoTroubleConditionUtils {

    /**
     * Retrieves the trouble item with the highest priority (lowest state of charge priority value).
     * If there are multiple trouble items with the same highest priority, the first one is returned.
     */
    fun getHighestPriorityTroubleItem(troubleItems: List<TroubleItem>): TroubleItem? {
        // reduce throws on an empty list, so that case returns null here first.
        if (troubleItems.isEmpty()) return null

        // A lower stateOfChargePriority wins. The strict ">" keeps the earlier item on ties, so
        // for priorities [3, 1, 1] the first item with 1 is returned.
        troubleItems.reduce { acc, item ->
            if (acc.stateOfChargePriority > item.stateOfChargePriority) item else acc
        }.let {
            return it
        }
    }

    /**
     * Determines the device's trouble condition resource, used for text and image purposes.
     *
     * @param condition The trouble condition of the device.
     * @param stateOfCharge Battery state of the device, as reported by the api.
     * @return A [VideoDeviceTroubleConditionResources] with note, popup and icon resources.
     */
    fun mapTroubleConditionToTroubleConditionResource(condition: Int?, stateOfCharge: Int?): VideoDeviceTroubleConditionResources {
        // Null and any code not listed below map to NONE.
        return when {
            condition == null -> VideoDeviceTroubleConditionResources.NONE
            condition == 178 -> VideoDeviceTroubleConditionResources.LOW_VOLTAGE_SHUTDOWN
            condition == 177 -> VideoDeviceTroubleConditionResources.LOW_TEMP_CUTOFF
            condition == 176 -> VideoDeviceTroubleConditionResources.HIGH_TEMP_CUTOFF
            condition == 206 -> VideoDeviceTroubleConditionResources.LOW_BATTERY_AND_LOW_TEMP
            // A null stateOfCharge falls through to LOW_BATTERY.
            condition == 15 -> {
                // A state of charge of 10 or less counts as critically low
                if (stateOfCharge != null && stateOfCharge <= 10) VideoDeviceTroubleConditionResources.CRITICAL_LOW_BATTERY
                else VideoDeviceTroubleConditionResources.LOW_BATTERY
            }
            else -> VideoDeviceTroubleConditionResources.NONE
        }
    }
}
