/*
 * Turns a care receiver's response data into display models for the feeling, battery and activity
 * tiles. Each builder reads the receiver item, asks AmbientEventsUtil or AmbientDisplayTimeUtil
 * for derived values, and fills a new model inside apply. The battery and activity builders pick
 * one outcome through an ordered when, so earlier branches take precedence.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.factory

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.AmbientFeatureTypeEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientActivityTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientBatteryTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientFeelingTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientEventsUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientDeviceItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.hasFeature
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientDisplayTimeUtil
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem

class AmbientTilesModelFactory (private val displayTimeUtil : AmbientDisplayTimeUtil = AmbientDisplayTimeUtil()
                                ,private val ambientEventsUtil : AmbientEventsUtil = AmbientEventsUtil()) {

    fun createFeelingTileModel(careReceiverItem : AmbientCareReceiverItem) : AmbientFeelingTileModel {
        // Null status becomes 0 and null time -1; AmbientTilesFactory calls this only when status
        // is non-null.
        val feelingVal: Int = careReceiverItem.feelingTile.status ?: 0
        val feelingDateTimeUtc: Long = careReceiverItem.feelingTile.dateTimeUtc ?: -1
        val model = AmbientFeelingTileModel().apply {
            feelingEvent = FeelingEvent(feelingVal, feelingDateTimeUtc)
            displayTimeModel = displayTimeUtil.getDisplayTimeFormatInSystemTz(feelingDateTimeUtc)
        }
        return model
    }

    fun createBatteryTileModel(careReceiverItem : AmbientCareReceiverItem) : AmbientBatteryTileModel{

        val isDeviceOffline: Boolean = careReceiverItem.flagIndicator == 4
        val newestBatteryEvent = ambientEventsUtil.getLatestBatteryEventFromThePast7Days(careReceiverItem.events)
        // A level of exactly 20 is neither high nor low, so an event at 20 with flagIndicator 4
        // falls through to the charging and plain-level branches.
        val hasHighBattery: Boolean = newestBatteryEvent != null && isDeviceOffline && newestBatteryEvent.batteryLevel > 20
        val hasLowBattery: Boolean = newestBatteryEvent != null && isDeviceOffline && newestBatteryEvent.batteryLevel < 20
        // Charging means batteryState is 1 or 2, regardless of flagIndicator.
        val isCharging: Boolean = (newestBatteryEvent != null && newestBatteryEvent.batteryState == 1) || newestBatteryEvent != null && newestBatteryEvent.batteryState == 2
        //Select model properties based on conditions above
        val ambientBatteryTileModel = AmbientBatteryTileModel().apply {
            when {
                // Once this branch rules out null, later branches can read batteryLevel without a
                // null check. Example: flagIndicator 4 and level 35 gives errorCode 2; any other
                // flagIndicator with level 35 and state 0 gives level 35.
                newestBatteryEvent == null ->  errorCode = 1
                hasHighBattery ->  errorCode = 2
                hasLowBattery ->  level = 0
                isCharging -> {
                    this.isCharging = true
                    level = newestBatteryEvent.batteryLevel
                }
                else -> level = newestBatteryEvent.batteryLevel
            }
            // Reads devices.firstOrNull() rather than fistDevice, and defaults to false when there
            // is no device or no features.
            historyEnabled = careReceiverItem.devices.firstOrNull()?.features?.hasFeature(AmbientFeatureTypeEnum.BATTERY_HISTORY) ?: false
        }

        return ambientBatteryTileModel
    }

    fun createActivityTileModel(careReceiverItem : AmbientCareReceiverItem) : AmbientActivityTileModel{
        val isDeviceOffline: Boolean = careReceiverItem.flagIndicator == 4
        // A missing device falls back to a default AmbientDeviceItem so the permission reads below
        // still have an object.
        val firstDevice = careReceiverItem.fistDevice ?: AmbientDeviceItem()
        val hasStepPermission: Boolean = firstDevice.myCirclePermissions.stepsAccept && firstDevice.myCirclePermissions.stepsPermission

        // Select model properties based on conditions above
        val ambientActivityTileModel = AmbientActivityTileModel().apply {
            when {
                // The first match wins, so a receiver lacking step permission reports errorCode 1
                // even when flagIndicator is 4, and errorCode 2 can come from either no step
                // events in the past 7 days or flagIndicator 4.
                !hasStepPermission  -> errorCode = 1
                !ambientEventsUtil.hasStepsEventsInThePast7Days(careReceiverItem.events) -> errorCode = 2
                careReceiverItem.noRecentSteps -> errorCode = 3
                !ambientEventsUtil.hasRecordedStepsEvents(careReceiverItem.events) -> errorCode = 4
                isDeviceOffline -> errorCode = 2
                else -> {
                    steps = ambientEventsUtil.getLatestStepsValueForToday(events = careReceiverItem.events
                        ,currentValue = 0
                        ,timeZone = firstDevice.myCirclePermissions.timeZone)
                    movingAverage = careReceiverItem.movingAverageSteps
                }
            }
        }

        return ambientActivityTileModel
    }
}
