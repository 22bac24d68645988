/*
 * Builds the presentable for one event of a time group from its raw history item and the zones
 * carried in a MappingDetails. Flags and IDs are read from the event's parsed comment map, and
 * several derived values come from static helpers of the activity history event mapper. Enums are
 * decoded from their raw integer values. The event's main time is formatted in the selected zone,
 * while a second, zone-labelled time is produced only when the group's zone differs.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.model.mapper

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.activityhistory.model.mapper.EventHistoryItemToPresentableMapper
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.AssociateDeviceEventInfoPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.ActivityFlags
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.model.SystemGroupEventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.sensor.DeviceRoleEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClassificationCategoryTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousVideoDeviceEnum
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.DateHelper
import com.lorvirio.alarmmobile.android.util.ModelMapper
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum

import java.util.Date
import java.util.TimeZone

class SystemGroupEventHistoryItemToPresentableMapper(
    private val context: Context
) : ModelMapper<SystemGroupEventHistoryItemToPresentableMapper.MappingDetails, SystemGroupEventHistoryItemPresentable> {
    override fun invoke(inputModel: MappingDetails): SystemGroupEventHistoryItemPresentable {
        val eventItem = inputModel.eventItem
        val groupTimeZone = inputModel.timeGroupTimeZone
        val selectedTimezone = inputModel.selectedTimezone
        val customerId = inputModel.customerId
        // The correlated ID is derived from the event type, parsed comment and source by the
        // shared activity history mapper.
        val correlatedId = EventHistoryItemToPresentableMapper.getCorrelatedId(eventItem.eventTypeId, eventItem.parsedComment, eventItem.eventSource)
        val videoStreamTypeValue = ContinuousVideoDeviceEnum.fromInt(eventItem.videoStreamTypeValue)
        // Comment flags count as true only when the value is exactly "1"; a missing map or key
        // gives false.
        val hasSvr = eventItem.parsedComment?.get("has_svr") == "1"
        val svrIdString = eventItem.parsedComment?.get("svr_id")
        // A missing ID becomes 0, but a present value that is not an integer makes toInt throw
        // NumberFormatException.
        val svrId = svrIdString?.toInt() ?: 0
        val cameraIdString = eventItem.parsedComment?.get("camera_id")
        val cameraId = cameraIdString?.toInt() ?: 0

        // A failed parse leaves this null; it is unwrapped further down, so such an event throws
        // NullPointerException.
        val eventDate: Date? = BaseDateUtils.parseGmtXmlDate(eventItem.eventDate)
        // Null when both zones match; otherwise the same instant formatted in the group's zone
        // together with that zone.
        val timeZoneName: String? = if (groupTimeZone != selectedTimezone) {
            val eventTimeString = BaseDateUtils.parseGmtXmlDate(eventItem.eventDate)
            AlarmDateUtils.getTimeFormattedWithTimezone(
                eventTimeString,
                BaseDateUtils.is24HourFormat(context),
                groupTimeZone)
        } else {
            null
        }

        // selected time
        val formattedEventTime = AlarmDateUtils.getTimeFormatted(
            eventDate,
            false,
            BaseDateUtils.is24HourFormat(context),
            selectedTimezone
        )

        // We should never get null dates

        val eventDateParsed = eventDate!!
        val eventId = eventItem.eventId
        val rawEventDate = eventItem.eventDate
        val commandStatus = CancelableCommandStatusEnum.fromInt(eventItem.commandStatusValue)
        val eventSource = eventItem.eventSource
        val eventTypeId = eventItem.eventTypeId
        val esString = eventItem.parsedComment?.get("es")
        // Same rule as the other numeric comment fields: an absent value gives 0 and a non-numeric
        // one throws.
        val es = esString?.toInt() ?: 0
        val deviceType = eventItem.deviceType
        val deviceDescription = eventItem.deviceDescription
        val eventDescription = eventItem.eventDescription
        val supportsAlarmRecap = eventItem.supportsAlarmRecap
        val isDeleted = eventItem.parsedComment?.get("deleted") == "1"
        val thumbnailUrl = eventItem.thumbnailUrl
        val uploadedFrames = EventHistoryItemToPresentableMapper.getUploadedFrames(
            eventItem.parsedComment,
            eventItem.frameCount
        )
        val deviceId = eventItem.deviceId
        // Absent role values yield an empty list rather than null.
        val deviceRoles = eventItem.deviceRoleValues?.map {
            DeviceRoleEnum.fromInt(it)
        } ?: arrayListOf()
        val classificationType =
            ClassificationCategoryTypeEnum.fromInt(eventItem.classificationTypeValue)
        val customActivityIcon = BackendImagesEnum.fromInt(eventItem.customIconValue)
        val isSavedClip = EventHistoryItemToPresentableMapper.getIsSavedClip(eventTypeId)
        // Whether a video is linked depends on the stream type, the stream link and the has_svr
        // flag read above.
        val hasVideo = EventHistoryItemToPresentableMapper.getHasLinkedVideo(videoStreamTypeValue, eventItem.videoStreamLink, hasSvr)
        val videoStreamLink = eventItem.videoStreamLink
        val associateDeviceEventInfo = AssociateDeviceEventInfoPresentable(
            eventItem.associateDeviceEventInfo.isEligibleToBeLinked,
            eventItem.associateDeviceEventInfo.canBeInformedByVideo,
            eventItem.associateDeviceEventInfo.isGeneratedByVideoDevice
        )
        val thumbnailTimestamp =
            DateHelper().getDateFromStringOrNull(eventItem.thumbnailTimestamp)

        // Arguments are positional, so their order must match the presentable's constructor
        // exactly; formattedEventTime is unwrapped here and throws if formatting returned null.
        return SystemGroupEventHistoryItemPresentable(
            eventDateParsed,
            eventId,
            rawEventDate,
            commandStatus,
            eventSource,
            eventTypeId,
            es,
            deviceType,
            deviceDescription,
            eventDescription,
            supportsAlarmRecap,
            isDeleted,
            correlatedId,
            thumbnailUrl,
            uploadedFrames,
            deviceId,
            deviceRoles,
            classificationType,
            customActivityIcon,
            isSavedClip,
            hasVideo,
            videoStreamTypeValue,
            hasSvr,
            svrId,
            cameraId,
            videoStreamLink,
            associateDeviceEventInfo,
            thumbnailTimestamp,
            timeZoneName,
            formattedEventTime!!,
            customerId,
            inputModel.activityFlags,
            groupTimeZone
        )
    }

    /**
     * Bundles everything the single-input invoke needs: one event plus its group's zone, the
     * selected zone, the customer ID and activity flags, which may be null.
     */
    data class MappingDetails(
        val eventItem: EventHistoryItem,
        val timeGroupTimeZone: TimeZone,
        val selectedTimezone: TimeZone,
        val customerId: Int,
        val activityFlags: ActivityFlags?
    )
}
