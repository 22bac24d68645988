/*
 * Flattens one EventHistoryItem into an EventHistoryItemPresentable. Most derived fields come from
 * string keys in parsedComment, and a missing or non-numeric value falls back to 0, false or an
 * empty array. The companion helpers work out the correlated event, the uploaded frames, linked
 * video and saved-clip status from the type id, source and comment. invoke calls these helpers, so
 * their rules can be tested without building a whole item.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.model.mapper

import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.AssociateDeviceEventInfoPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum
import com.lorvirio.alarmmobile.android.feature.imagesensor.util.ImageSensorUtils
import com.lorvirio.alarmmobile.android.feature.sensor.DeviceRoleEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClassificationCategoryTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousVideoDeviceEnum
import com.lorvirio.alarmmobile.android.util.DateHelper
import com.lorvirio.alarmmobile.android.util.ModelMapper
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum

class EventHistoryItemToPresentableMapper : ModelMapper<EventHistoryItem, EventHistoryItemPresentable> {

    companion object {
        // Events of these types point to another event via "correlated_id"; events from source "I" via "event_id".
        fun getCorrelatedId(eventTypeId: Int, parsedComment: Map<String, String>?, eventSource: String?): Long {
            // Type ids are checked before the source. A type 99 event from source "I" therefore
            // reads "correlated_id" and never "event_id". Example: type 71 with
            // {"correlated_id":"123"} gives 123, and "abc" gives 0.
            return if (eventTypeId == 99 || eventTypeId == 71 || eventTypeId == 76 || eventTypeId == 580) {
                parsedComment?.get("correlated_id")?.toLongOrNull() ?: 0
            } else if (eventSource == "I" && parsedComment != null) {
                // Example: a source "I" event of another type with {"event_id":"45"} gives 45.
                // Other sources give 0.
                parsedComment["event_id"]?.toLongOrNull() ?: 0
            } else {
                0
            }
        }

        fun getUploadedFrames(parsedComment: Map<String, String>?, frameCount: Int): IntArray {
            // The result is empty when the comment or its "frame_numbers" key is absent, or when
            // ImageSensorUtils returns null.
            return if (parsedComment != null && parsedComment["frame_numbers"] != null) {
                ImageSensorUtils.getUploadedFrame(
                    parsedComment["frame_numbers"]!!,
                    frameCount
                )
                    ?: IntArray(0)
            } else {
                IntArray(0)
            }
        }

        fun getHasLinkedVideo(
            videoStreamType: ContinuousVideoDeviceEnum,
            videoStreamLink: String?,
            hasSvr: Boolean
        ): Boolean {
            // NONE never links a video, and OPEN_EYE links only when a non-empty stream link
            // exists. Every other stream type relies on the comment's has_svr flag.
            return when (videoStreamType) {
                ContinuousVideoDeviceEnum.NONE -> false
                ContinuousVideoDeviceEnum.OPEN_EYE -> !videoStreamLink.isNullOrEmpty()
                else -> hasSvr
            }
        }

        fun getIsSavedClip(eventTypeId: Int): Boolean {
            // Only types 76 and 71 count as saved clips. Both also appear in the correlated-id
            // list above.
            return eventTypeId == 76 || eventTypeId == 71
        }
    }

    override fun invoke(inputModel: EventHistoryItem): EventHistoryItemPresentable {

        val correlatedId =
            getCorrelatedId(inputModel.eventTypeId, inputModel.parsedComment, inputModel.eventSource)
        val videoStreamType = ContinuousVideoDeviceEnum.fromInt(inputModel.videoStreamTypeValue)
        // Only the exact string "1" counts, so "true" or "01" give false. The "deleted" key below
        // follows the same rule.
        val hasSvr = inputModel.parsedComment?.get("has_svr") == "1"
        // A missing or non-integer "svr_id" or "camera_id" becomes 0.
        val svrEventId = inputModel.parsedComment?.get("svr_id")?.toIntOrNull() ?: 0
        val videoChannelId = inputModel.parsedComment?.get("camera_id")?.toIntOrNull() ?: 0
        val eventDateAsDate = BaseDateUtils.parseGmtXmlDate(inputModel.eventDate)

        // The arguments are positional, so their order must match the presentable's constructor.
        // Both the parsed date and the raw eventDate string are passed.
        return EventHistoryItemPresentable(
            eventDateAsDate,
            inputModel.eventId,
            inputModel.eventDate,
            CancelableCommandStatusEnum.fromInt(inputModel.commandStatusValue),
            inputModel.eventSource,
            inputModel.eventTypeId,
            inputModel.parsedComment?.get("es")?.toIntOrNull() ?: 0,
            inputModel.deviceType,
            inputModel.deviceDescription,
            inputModel.eventDescription,
            inputModel.supportsAlarmRecap,
            inputModel.parsedComment?.get("deleted") == "1",
            correlatedId,
            inputModel.thumbnailUrl,
            getUploadedFrames(inputModel.parsedComment, inputModel.frameCount),
            inputModel.deviceId,
            inputModel.deviceRoleValues?.map { DeviceRoleEnum.fromInt(it) } ?: mutableListOf(),
            ClassificationCategoryTypeEnum.fromInt(inputModel.classificationTypeValue),
            BackendImagesEnum.fromInt(inputModel.customIconValue),
            getIsSavedClip(inputModel.eventTypeId),
            getHasLinkedVideo(videoStreamType, inputModel.videoStreamLink, hasSvr),
            videoStreamType,
            hasSvr,
            svrEventId,
            videoChannelId,
            inputModel.videoStreamLink,
            AssociateDeviceEventInfoPresentable(
                isEligibleToBeLinked = inputModel.associateDeviceEventInfo.isEligibleToBeLinked,
                canBeInformedByVideo = inputModel.associateDeviceEventInfo.canBeInformedByVideo,
                isGeneratedByVideoDevice = inputModel.associateDeviceEventInfo.isGeneratedByVideoDevice
            ),
            DateHelper().getDateFromStringOrNull(inputModel.thumbnailTimestamp)
        )
    }
}
