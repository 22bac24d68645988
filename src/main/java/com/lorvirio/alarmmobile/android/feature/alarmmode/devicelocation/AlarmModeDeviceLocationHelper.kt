/*
 * Turns alarm mode device location data into Android resource ids and display text: group labels,
 * type icons, a home summary sentence, and a relative time resource with its count. The summary
 * chooses commercial or standard wording from MultiSystemAccessManager for the selected customer,
 * then formats it through the given Context. The relative time method returns only a resource id
 * and a number, so the caller does the formatting. The object holds no state.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation

import android.content.Context

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeDeviceSummaryStatus
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.SummaryStringRes
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object AlarmModeDeviceLocationHelper {

    fun getDeviceGroupName(alarmModeDeviceGroup: AlarmModeDeviceLocationDeviceGroupEnum): Int {
        // The when is exhaustive, so adding a group entry will not compile until it is mapped
        // here.
        return when (alarmModeDeviceGroup) {
            AlarmModeDeviceLocationDeviceGroupEnum.LOCATION_UNKNOWN -> R.string.device_group_unknown
            AlarmModeDeviceLocationDeviceGroupEnum.NOT_SHARING_LOCATION -> R.string.device_group_not_sharing_location
            AlarmModeDeviceLocationDeviceGroupEnum.AWAY -> R.string.device_group_away
            AlarmModeDeviceLocationDeviceGroupEnum.AT_HOME -> R.string.device_group_home
            AlarmModeDeviceLocationDeviceGroupEnum.NEARBY -> R.string.device_group_nearby
        }
    }

    fun getDeviceTypeIcon(alarmModeDeviceLocationDeviceTypeEnum: AlarmModeDeviceLocationDeviceTypeEnum): Int {
        // Exhaustive as well, so a new device type needs its own icon here.
        return when (alarmModeDeviceLocationDeviceTypeEnum) {
            AlarmModeDeviceLocationDeviceTypeEnum.DEVICE_TYPE_MOBILE -> R.drawable.icn_mobile
            AlarmModeDeviceLocationDeviceTypeEnum.DEVICE_TYPE_CAR -> R.drawable.icn_car
        }
    }

    /**
     * Returns two plain string ids for the all and none cases and one plurals id for the partial
     * case.
     */
    private fun getSummaryStringRes(isCommercial: Boolean): SummaryStringRes {
        return if (isCommercial) {
            SummaryStringRes(
                all = R.string.alarm_mode_device_summary_status_all_commercial,
                none = R.string.alarm_mode_device_summary_status_none_commercial,
                some = R.plurals.alarm_mode_device_summary_status_with_device_count_commercial
            )
        } else {
            SummaryStringRes(
                all = R.string.alarm_mode_device_summary_status_all,
                none = R.string.alarm_mode_device_summary_status_none,
                some = R.plurals.alarm_mode_device_summary_status_with_device_count
            )
        }
    }

    fun getDeviceSummaryStatus(
        deviceSummaryStatus: AlarmModeDeviceSummaryStatus,
        context: Context,
        multiSystemAccessManager: MultiSystemAccessManager = MultiSystemAccessManager()
    ): String {
        val stringRes =
            getSummaryStringRes(multiSystemAccessManager.isCommercialUnit(multiSystemAccessManager.selectedCustomerId))
        return when (deviceSummaryStatus.status) {
            AlarmModeDeviceSummaryStateEnum.NONE_AT_HOME -> context.getString(stringRes.none)
            // numOfDevices serves as both the plural quantity and the format argument, so 1 picks
            // the singular form and fills it with 1.
            AlarmModeDeviceSummaryStateEnum.SOME_AT_HOME -> context.resources.getQuantityString(
                stringRes.some, deviceSummaryStatus.numOfDevices, deviceSummaryStatus.numOfDevices
            )

            AlarmModeDeviceSummaryStateEnum.ALL_AT_HOME -> context.getString(stringRes.all)
        }
    }

    fun getRelativeTimeStringRes(
        locationUpdatedTS: String,
        shouldUseLongString: Boolean
    ): Pair<Int, Long?> {
        // LocalDateTime.parse drops any offset in the text and throws on malformed input. The
        // current UTC time is converted to its local date-time before subtraction, so the
        // timestamp is treated as UTC.
        val difference: Duration = Duration.between(
            LocalDateTime.parse(locationUpdatedTS, DateTimeFormatter.ISO_DATE_TIME),
            ZonedDateTime.now(ZoneId.of("UTC"))
        )

        // Checks run from smallest to largest; for example, 90 minutes fails the hour test and
        // gives the hours resource with 1, because toHours truncates.
        return when {
            // Future timestamps produce negative durations, which also land here and return no
            // count.
            difference < Duration.ofMinutes(1) -> R.string.short_less_than_a_minute_ago to null
            difference < Duration.ofHours(1) -> {
                val resId =
                    if (shouldUseLongString) R.string.x_minutes_ago else R.string.short_x_minutes_ago
                resId to difference.toMinutes()
            }

            difference < Duration.ofDays(1) -> {
                val resId =
                    if (shouldUseLongString) R.string.x_hours_ago else R.string.short_x_hours_ago
                resId to difference.toHours()
            }

            else -> {
                val resId = if (shouldUseLongString) R.string.x_days_ago else R.string.short_x_days_ago
                // Anything a day or older uses whole days, so 50 hours gives 2.
                resId to difference.toDays()
            }
        }
    }

}
