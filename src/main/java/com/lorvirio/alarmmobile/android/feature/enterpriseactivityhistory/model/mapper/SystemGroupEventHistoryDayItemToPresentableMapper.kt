/*
 * Turns an enterprise activity history response into one presentable per history day, each holding
 * presentable time groups whose events are mapped one by one by the injected event mapper. Every
 * time group works with two zones: the response's selected zone, in which its start and end times
 * are formatted, and the group's own zone, used for an extra interval label and passed on to each
 * event. A day's header title is worked out in the selected zone. Days, groups and events keep
 * their input order.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.model.mapper

import android.content.Context

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.model.SystemGroupEventHistoryDayItemPresentable
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.model.SystemGroupTimeGroupItemPresentable
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.BaseGetEnterpriseActivityHistoryResponse
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.ModelMapper
import com.lorvirio.alarmmobile.core.util.BaseDateUtils

import java.util.Date
import java.util.TimeZone

class SystemGroupEventHistoryDayItemToPresentableMapper (
    private val context: Context,
    private val systemGroupEventHistoryItemMapper: SystemGroupEventHistoryItemToPresentableMapper
) : ModelMapper<BaseGetEnterpriseActivityHistoryResponse, List<SystemGroupEventHistoryDayItemPresentable>> {
    override fun invoke(inputModel: BaseGetEnterpriseActivityHistoryResponse): List<SystemGroupEventHistoryDayItemPresentable> {
        val historyDays = inputModel.historyDays
        // Java maps an unrecognised zone ID to GMT rather than failing, so a bad zone string still
        // yields a zone.
        val selectedTimezone = TimeZone.getTimeZone(inputModel.timezone)
        return historyDays.map { day ->
            val presentationItems = day.timeGroups.map { item ->
                val groupTimeZone = TimeZone.getTimeZone(item.timezone)!!
                // Start and end may parse to null here; the secondary interval below unwraps both,
                // so a failed parse throws NullPointerException there.
                val groupStartTime = BaseDateUtils.parseGmtXmlDate(item.startTime)
                val groupEndTime = BaseDateUtils.parseGmtXmlDate(item.endTime)
                val formattedStartTime = AlarmDateUtils.getTimeFormatted(
                    groupStartTime,
                    false,
                    BaseDateUtils.is24HourFormat(context),
                    selectedTimezone
                )
                val formattedEndTime = AlarmDateUtils.getTimeFormatted(
                    groupEndTime,
                    false,
                    BaseDateUtils.is24HourFormat(context),
                    selectedTimezone
                )
                val activityFlags = item.activityFlags
                val unitId = item.unitId
                val customerId = item.customerId
                // Each event gets both zones plus the group's customer ID and activity flags, so
                // the event mapper can add a group-zone label only when the zones differ.
                val eventItems = item.events.map { timeGroupItem ->
                    val mappingData = SystemGroupEventHistoryItemToPresentableMapper.MappingDetails(
                        timeGroupItem,
                        groupTimeZone,
                        selectedTimezone,
                        item.customerId,
                        item.activityFlags
                    )
                    systemGroupEventHistoryItemMapper.invoke(mappingData)
                }
                // Null when the group's zone equals the selected zone; otherwise the same interval
                // labelled in the group's own zone.
                val formattedSecondaryTimeInterval = getFormattedSecondaryTimeInterval(
                    groupStartTime!!,
                    groupEndTime!!,
                    groupTimeZone,
                    selectedTimezone
                )
                SystemGroupTimeGroupItemPresentable(
                    formattedStartTime,
                    formattedEndTime,
                    eventItems.toMutableList(),
                    groupTimeZone,
                    unitId,
                    customerId,
                    activityFlags,
                    formattedSecondaryTimeInterval
                )
            }

            // A day date that fails to parse throws here, which aborts the whole mapping rather
            // than dropping one day.
            val headerDateTime = BaseDateUtils.parseGmtXmlDate(day.date)!!
            val headerTitle = getDateHeaderTitle(headerDateTime, selectedTimezone)
                SystemGroupEventHistoryDayItemPresentable(
                    presentationItems,
                    headerDateTime,
                    headerTitle
                )
        }
    }

    /**
     * Formats both ends in the group's zone, then returns null if that zone equals the selected
     * one, because the main labels already show those times. When both ends format to the same
     * text, for example start equal to end, only the end time with its zone is returned. Otherwise
     * the start text, the end text and the zone name taken at the start date fill the localized
     * range string.
     */
    private fun getFormattedSecondaryTimeInterval(
        startDate: Date,
        endDate: Date,
        groupTimeZone: TimeZone,
        selectedTimezone: TimeZone,
    ): String? {
        val formattedStartDate = AlarmDateUtils.getTimeFormatted(
            startDate,
            false,
            BaseDateUtils.is24HourFormat(context),
            groupTimeZone
        )
        val formattedEndDate = AlarmDateUtils.getTimeFormatted(
            endDate,
            false,
            BaseDateUtils.is24HourFormat(context),
            groupTimeZone
        )

        if (groupTimeZone == selectedTimezone) {
            return null
        }

        return if (formattedStartDate == formattedEndDate) {
            AlarmDateUtils.getTimeFormattedWithTimezone(
                endDate,
                BaseDateUtils.is24HourFormat(context),
                groupTimeZone
            )
        } else {
            val timeZoneNiceName = AlarmDateUtils.getTimeZoneFormatted(startDate, groupTimeZone)
            String.format(
                context.getString(R.string.activity_history_date_range_with_timezone),
                formattedStartDate,
                formattedEndDate,
                timeZoneNiceName
            )
        }
    }

    /**
     * The today and yesterday checks use the given zone, so one instant can be titled today in one
     * zone and yesterday in another; older dates fall through to the history date format built
     * from the epoch millis.
     */
    private fun getDateHeaderTitle(date: Date, zone: TimeZone): String {
        return when {
            AlarmDateUtils.isToday(date, zone) -> context.getString(R.string.time_frame_today)
            AlarmDateUtils.isYesterday(date, zone) -> context.getString(R.string.time_frame_yesterday)
            else -> AlarmDateUtils.getHistoryDateFormatted(context, date.time, zone)
        }
    }
}
