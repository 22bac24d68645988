/*
 * Models one activity-history event read from backend JSON by a Moshi-generated adapter, and
 * serves it to the recent-events and history-presentation contracts. Integer codes live in mutable
 * fields that match the JSON, while enum views are computed from them by getters and written back
 * through setter helpers. Many attributes come from the free-text event comment: parseEventComment
 * turns it into a keyed lookup once, and lazy properties read single keys from that result.
 * Correlated id, uploaded frames, linked video and saved-clip status are delegated to
 * EventHistoryItemToPresentableMapper. Lazy values cache their first result, so later writes to
 * eventComment, eventDate or thumbnailTimestamp do not change them.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.RecentEventItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.mapper.EventHistoryItemToPresentableMapper
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemContract
import com.lorvirio.alarmmobile.android.feature.activityhistory.parseEventComment
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.AssociateDeviceEventInfo
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum
import com.lorvirio.alarmmobile.android.feature.history.getEventGlyph
import com.lorvirio.alarmmobile.android.feature.sensor.DeviceRoleEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClassificationCategoryTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousVideoDeviceEnum
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Defaults apply when a JSON key is absent, so -1 for eventTypeId, deviceId and eventId marks a
 * value the backend did not send.
 */
@JsonClass(generateAdapter = true)
data class EventHistoryItem(
    @Json(name = "EventDate") override var eventDate: String? = null,
    @Json(name = "EventTypeId") override var eventTypeId: Int = -1,
    @Json(name = "SupportsAlarmRecap") override val supportsAlarmRecap: Boolean = false,
    @Json(name = "EventSource") override var eventSource: String? = null,
    @Json(name = "EventDescription") override var eventDescription: String? = null,
    @Json(name = "DeviceId") override var deviceId: Int = -1,
    @Json(name = "DeviceType") override var deviceType: Int = 0,
    @Json(name = "DeviceDescription") override var deviceDescription: String? = null,
    @Json(name = "DeviceRoleValues") var deviceRoleValues: List<Int>? = null,
    @Json(name = "EventComment") var eventComment: String? = null,
    @Json(name = "VideoStreamType") var videoStreamTypeValue: Int = ContinuousVideoDeviceEnum.NONE.value,
    @Json(name = "VideoStreamLink") override var videoStreamLink: String? = null,
    @Json(name = "EventId") override var eventId: Long = -1,
    @Json(name = "CancellableCommandStatus") var commandStatusValue: Int = CancelableCommandStatusEnum.NOT_CANCELABLE.value,
    @Json(name = "ThumbnailUrl") override var thumbnailUrl: String? = null,
    @Json(name = "ThumbnailTimestamp") var thumbnailTimestamp: String? = null,
    @Json(name = "OvClassification") var classificationTypeValue: Int = ClassificationCategoryTypeEnum.ANYTHING.value,
    @Json(name = "CustomIcon") var customIconValue: Int = BackendImagesEnum.NOT_SET.value,
    @Json(name = "AssociateDeviceEventInfo") override var associateDeviceEventInfo: AssociateDeviceEventInfo = AssociateDeviceEventInfo()) :
    RecentEventItem, EventHistoryItemContract, Comparable<EventHistoryItemContract> {
    val eventTimestampParsed: Date by lazy { BaseDateUtils.parseGmtXmlDate(thumbnailTimestamp) }

    // Cached separately from recentEventDate, which parses the same eventDate string again on its
    // own first access.
    override val eventDateParsed: Date by lazy { BaseDateUtils.parseGmtXmlDate(eventDate) }

    // Event type 124 is business hours open, 127 is business hours close
    val businessHourEventTypeGlyphTint: Int by lazy {
        // Returns a color resource id, or -1 when the event type has no tint, so callers must
        // check for -1 before using it as a resource.
        when (eventTypeId) {
            124 -> R.color.business_hour_open
            127 -> R.color.business_hour_close
            else -> -1
        }
    }


    // Writing the raw value keeps the serialized field and the videoStreamType getter in step.
    fun setVideoStreamType(enum: ContinuousVideoDeviceEnum) {
        videoStreamTypeValue = enum.value
    }

    fun setDeviceRoles(enums: List<DeviceRoleEnum>) {
        deviceRoleValues = enums.map { it.value }
    }

    override val deviceRoles: List<DeviceRoleEnum> get() {
        // A null list from JSON gives an empty list, and a new list is built on every read.
        return deviceRoleValues?.map { DeviceRoleEnum.fromInt(it) } ?: arrayListOf()
    }

    fun setClassificationType(enum: ClassificationCategoryTypeEnum) {
        classificationTypeValue = enum.value
    }

    override val classificationType: ClassificationCategoryTypeEnum get() {
        return ClassificationCategoryTypeEnum.fromInt(classificationTypeValue)
    }

    fun setCustomIcon(enum: BackendImagesEnum) {
        customIconValue = enum.value
    }

    override val customIcon: BackendImagesEnum get() {
        return BackendImagesEnum.fromInt(customIconValue)
    }

    val parsedComment by lazy {
        parseEventComment(eventComment)
    }

    // The initial value comes from commandStatusValue as set at construction; later direct writes
    // to commandStatusValue are not reflected, so status changes go through this property, whose
    // setter updates both.
    override var commandStatus: CancelableCommandStatusEnum =
        CancelableCommandStatusEnum.fromInt(
            commandStatusValue
        )
        set(enum) {
            field = enum
            commandStatusValue = enum.value
        }

    // Computed once from the event type, the parsed comment and the event source.
    override val correlatedId: Long by lazy {
        EventHistoryItemToPresentableMapper.getCorrelatedId(
            eventTypeId,
            parsedComment,
            eventSource
        )
    }

    // Reads frameCount on first access, which triggers parsing of the comment if it has not
    // happened yet.
    override val uploadedFrames by lazy {
        EventHistoryItemToPresentableMapper.getUploadedFrames(parsedComment, frameCount)
    }

    val frameCount by lazy {
        // A null comment or missing key gives 0; a non-numeric value makes toInt throw
        // NumberFormatException.
        parsedComment?.get("frame_count")?.toInt() ?: 0
    }

    private val imageEventDescription by lazy {
        parsedComment?.get("event_description") ?: ""
    }
    override val isDeleted: Boolean by lazy {
        // Only the text "1" counts as deleted; "0", "true" or a missing key give false.
        parsedComment?.get("deleted")?.intToBoolean() ?: false
    }

    // Evaluated on each call, combining the stream type, the stream link and the comment's has_svr
    // flag.
    override fun hasLinkedVideo(): Boolean {
        return EventHistoryItemToPresentableMapper.getHasLinkedVideo(
            videoStreamType,
            videoStreamLink,
            hasSvr
        )
    }

    override val isSavedClip: Boolean get() {
        return EventHistoryItemToPresentableMapper.getIsSavedClip(eventTypeId)
    }


    val hasSvr: Boolean by lazy {
        parsedComment?.get("has_svr")?.intToBoolean() ?: false
    }
    private val svrId: Int by lazy {
        parsedComment?.get("svr_id")?.toInt() ?: 0
    }
    private val cameraId: Int by lazy {
        parsedComment?.get("camera_id")?.toInt() ?: 0
    }
    val hasPendingUpload: Boolean by lazy {
        // Unlike the other flags, this one uses String.toBoolean, so "true" in any letter case is
        // true and "1" is false.
        parsedComment?.get("has_pending_upload")?.toBoolean() ?: false
    }
    val isAvailable: Boolean by lazy {
        parsedComment?.get("available")?.intToBoolean() ?: false
    }

    override val eventSubtype: Int by lazy {
        parsedComment?.get("es")?.toInt() ?: 0
    }

    // A null deviceDescription becomes the literal text "null" through toString, not an empty
    // string.
    override val recentEventName: String by lazy { deviceDescription.toString() }

    override val recentEventDescription: String by lazy { eventDescription.toString() }

    // The glyph is looked up from this item once and cached, so it reflects the field values at
    // first access.
    override val recentEventGlyph: Int by lazy { getEventGlyph(this) }
    override val recentEventDate: Date by lazy { BaseDateUtils.parseGmtXmlDate(eventDate) }

    // Comment flags are encoded as "1" for true
    private fun String.intToBoolean(): Boolean = this == "1"

    override val videoStreamType: ContinuousVideoDeviceEnum get() {
        return ContinuousVideoDeviceEnum.fromInt(videoStreamTypeValue)
    }

    override fun compareTo(other: EventHistoryItemContract): Int {
        // The qualified super call selects the default comparison defined in
        // EventHistoryItemContract.
        return super<EventHistoryItemContract>.compareTo(other)
    }

    companion object
}
