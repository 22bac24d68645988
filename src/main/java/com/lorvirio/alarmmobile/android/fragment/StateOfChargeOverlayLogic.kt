/*
 * Turns a device's trouble items into its state of charge overlay: an icon glyph, an icon color
 * and an action sheet item. Each query picks the device's single highest-priority trouble item
 * from a per-device map that is built lazily on first use and then kept. Icons for sensor low
 * battery also depend on the battery levels in the camera list.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetItem
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetItemLogic
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem

/**
 * Picks the state of charge icon, its color and the trouble action sheet item for a device.
 */
class StateOfChargeOverlayLogic(private val troubleItems: List<TroubleItem>, private val cameraItems: List<CameraListItem>) {

    companion object {
        // Trouble condition types as sent by the server; a lower stateOfChargePriority means a higher priority
        private const val troubleConditionTypeCameraDepletedBattery = 178
        private const val troubleConditionTypeCameraLowBattery = 177
        private const val troubleConditionTypeCameraHighTemp = 176
        private const val troubleConditionTypeCameraLowTemp = 206
        private const val troubleConditionTypeSensorLowBattery = 15
    }

    /**
     * Items with a negative stateOfChargePriority never count. Each device id maps to its
     * remaining items in list order.
     */
    private val troubleItemsByDeviceId by lazy {
        troubleItems
            .filter { it.stateOfChargePriority >= 0 }
            .groupBy { it.deviceId }
    }

    private val batteryLevelMap by lazy {
        // A camera with no battery info gets level 0. If two cameras share a device id, the later
        // one wins.
        cameraItems.associateBy({ it.deviceId }, { it.batteryInfo?.batteryLevel ?: 0 })
    }

    /**
     * Returns -1 when the device has no counted trouble item or when its type matches none of the
     * constants.
     */
    fun getSocIcon(deviceId: Int): Int {
        return when (getHighestPriorityTroubleItem(deviceId)?.troubleConditionType) {
            troubleConditionTypeCameraDepletedBattery -> GlyphConstants.DEPLETED_BATTERY
            troubleConditionTypeCameraLowBattery -> GlyphConstants.LOW_TEMP_BATTERY
            troubleConditionTypeCameraHighTemp -> GlyphConstants.HIGH_TEMP_ISSUE
            troubleConditionTypeCameraLowTemp -> GlyphConstants.LOW_TEMP_BATTERY
            troubleConditionTypeSensorLowBattery -> handleSensorLowBattery(deviceId)
            else -> -1
        }
    }

    fun getSocIconColor(deviceId: Int): Int {
        val condition = getHighestPriorityTroubleItem(deviceId)?.troubleConditionType

        // Only camera low battery gets cyan-blue. Every other case, including a device with no
        // trouble item, gets red.
        return if (condition == troubleConditionTypeCameraLowBattery) {
            R.color.adc_accent_cyanblue
        } else {
            com.lorvirio.alarmmobile.commonui.R.color.adc_accent_red
        }
    }

    fun getTroubleItemActionSheetItem(deviceId: Int): TroubleItemActionSheetItem? {
        // Returns null when the device has no counted trouble item. Otherwise the title, icon and
        // color come from a TroubleItemActionSheetItemLogic built from the item's type and
        // descriptions.
        return getHighestPriorityTroubleItem(deviceId)
            ?.let { troubleItem ->

                val troubleConditionType = troubleItem.troubleConditionType
                val troubleDescription = troubleItem.troubleDescription
                val troubleSubTypeDescription = troubleItem.troubleSubTypeDescription

                val troubleItemLogic = TroubleItemActionSheetItemLogic(troubleConditionType, troubleDescription, troubleSubTypeDescription)

                TroubleItemActionSheetItem(
                    troubleConditionSummary = troubleItem.troubleConditionSummary,
                    troubleItemTitle = troubleItemLogic.getTroubleItemTitle(),
                    troubleSheetIcon = troubleItemLogic.getTroubleSheetIcon(),
                    troubleSheetIconColor = troubleItemLogic.getTroubleSheetIconColor())
            }
    }

    /**
     * Example: priorities 3 and 0 for device 7 pick the item with 0. On a tie, the first item in
     * list order is kept.
     */
    fun getHighestPriorityTroubleItem(deviceId: Int) : TroubleItem? =
        troubleItemsByDeviceId[deviceId]?.minByOrNull { it.stateOfChargePriority }


    /**
     * A battery level of 10 percent or less, or an unknown one, gets the critical low battery glyph.
     */
    private fun handleSensorLowBattery(deviceId: Int): Int {
        // A device missing from the camera list counts as level 0. Level 10 gives the critical
        // glyph, and 11 gives the plain low battery glyph.
        return (batteryLevelMap[deviceId] ?: 0).let {
            if (it <= 10) GlyphConstants.CRITICAL_LOW_BATTERY else GlyphConstants.LOW_BATTERY
        }
    }
}
