/*
 * Models one activity-history event for display, implementing the event contract and the
 * recent-event view on top of plain constructor values. The m-prefixed parameters back the
 * contract's properties through getters, while the recent-event fields are derived lazily on first
 * read. Ordering uses the contract's importance-then-date rule, but equality and hashing cover
 * every constructor value, so two items can sort as equal without being equal.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.RecentEventItem
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum
import com.lorvirio.alarmmobile.android.feature.history.getEventGlyph
import com.lorvirio.alarmmobile.android.feature.sensor.DeviceRoleEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClassificationCategoryTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousVideoDeviceEnum
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import java.util.Date

/**
 * Open, so subclasses may add state, but equals below rejects any instance whose runtime class
 * differs.
 */
open class EventHistoryItemPresentable(
    override val eventDateParsed: Date,
    override val eventId: Long,
    override val eventDate: String?,
    override var commandStatus: CancelableCommandStatusEnum,
    override val eventSource: String?,
    override val eventTypeId: Int,
    override val eventSubtype: Int,
    override val deviceType: Int,
    override val deviceDescription: String?,
    override val eventDescription: String?,
    override val supportsAlarmRecap: Boolean,
    override val isDeleted: Boolean,
    override val correlatedId: Long,
    override val thumbnailUrl: String?,
    override val uploadedFrames: IntArray,
    override val deviceId: Int,
    val mDeviceRoles: List<DeviceRoleEnum?>,
    val mClassificationType: ClassificationCategoryTypeEnum,
    val mCustomIcon: BackendImagesEnum,
    val mIsSavedClip: Boolean,
    val mHasLinkedVideo: Boolean,
    val mVideoStreamTypePresentable: ContinuousVideoDeviceEnum,
    val hasSvr: Boolean,
    val svrId: Int,
    val cameraId: Int,
    override val videoStreamLink: String?,
    override val associateDeviceEventInfo: AssociateDeviceEventInfoPresentable,
    val eventTimestampParsed: Date?
) : EventHistoryItemContract, Comparable<EventHistoryItemContract> , RecentEventItem {

    override val deviceRoles: List<DeviceRoleEnum?>
        get() = mDeviceRoles

    override val classificationType: ClassificationCategoryTypeEnum
        get() = mClassificationType

    /**
     * Narrows the contract's nullable customIcon to a non-null value, since mCustomIcon cannot be
     * null.
     */
    override val customIcon: BackendImagesEnum
        get() = mCustomIcon

    override val isSavedClip: Boolean
        get() = mIsSavedClip

    override fun hasLinkedVideo(): Boolean {
        return mHasLinkedVideo
    }

    override val videoStreamType: ContinuousVideoDeviceEnum
        get() = mVideoStreamTypePresentable

    /**
     * Reuses the contract's default ordering, and the qualified super call picks that body
     * explicitly among the supertypes.
     */
    override fun compareTo(other: EventHistoryItemContract): Int {
        return super<EventHistoryItemContract>.compareTo(other)
    }

    /**
     * Computed on first access and then cached; a null deviceDescription yields the text "null"
     * rather than an empty string.
     */
    override val recentEventName: String by lazy {
        deviceDescription.toString()
    }

    override val recentEventDescription: String by lazy {
        eventDescription.toString()
    }

    /**
     * Resolved once from this whole item via getEventGlyph, so later changes to commandStatus do
     * not alter the cached glyph.
     */
    override val recentEventGlyph: Int by lazy {
        getEventGlyph(this)
    }

    /**
     * Parsed from the raw eventDate string on first read, independently of the already-parsed
     * eventDateParsed.
     */
    override val recentEventDate: Date by lazy {
        BaseDateUtils.parseGmtXmlDate(eventDate)
    }

    /**
     * Structural equality over every constructor value; the lazy recent-event fields are left out
     * because they derive from those values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance never equals a base instance even
        // when every field is identical.
        if (javaClass != other?.javaClass) return false

        other as EventHistoryItemPresentable

        if (eventDateParsed != other.eventDateParsed) return false
        if (eventId != other.eventId) return false
        if (eventDate != other.eventDate) return false
        // commandStatus is a var, so an item's equality and hash change if it is updated while
        // stored in a hash-based collection.
        if (commandStatus != other.commandStatus) return false
        if (eventSource != other.eventSource) return false
        if (eventTypeId != other.eventTypeId) return false
        if (eventSubtype != other.eventSubtype) return false
        if (deviceType != other.deviceType) return false
        if (deviceDescription != other.deviceDescription) return false
        if (eventDescription != other.eventDescription) return false
        if (supportsAlarmRecap != other.supportsAlarmRecap) return false
        if (isDeleted != other.isDeleted) return false
        if (correlatedId != other.correlatedId) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        // Arrays compare by identity with !=, so contentEquals is needed for two frame arrays
        // holding the same numbers to count as equal.
        if (!uploadedFrames.contentEquals(other.uploadedFrames)) return false
        if (deviceId != other.deviceId) return false
        if (mDeviceRoles != other.mDeviceRoles) return false
        if (mClassificationType != other.mClassificationType) return false
        if (mCustomIcon != other.mCustomIcon) return false
        if (mIsSavedClip != other.mIsSavedClip) return false
        if (mHasLinkedVideo != other.mHasLinkedVideo) return false
        if (mVideoStreamTypePresentable != other.mVideoStreamTypePresentable) return false
        if (hasSvr != other.hasSvr) return false
        if (svrId != other.svrId) return false
        if (cameraId != other.cameraId) return false
        if (videoStreamLink != other.videoStreamLink) return false
        // AssociateDeviceEventInfoPresentable is a data class, so this compares its three flags
        // rather than references.
        if (associateDeviceEventInfo != other.associateDeviceEventInfo) return false
        if (eventTimestampParsed != other.eventTimestampParsed) return false

        return true
    }

    /**
     * Folds each field in as result * 31 + fieldHash, using the same fields as equals so equal
     * items hash alike. For example, eventId 5 after a start of h gives 31h + 5.
     */
    override fun hashCode(): Int {
        var result = eventDateParsed.hashCode()
        result = 31 * result + eventId.hashCode()
        result = 31 * result + (eventDate?.hashCode() ?: 0)
        result = 31 * result + commandStatus.hashCode()
        result = 31 * result + (eventSource?.hashCode() ?: 0)
        result = 31 * result + eventTypeId
        result = 31 * result + eventSubtype
        result = 31 * result + deviceType
        result = 31 * result + (deviceDescription?.hashCode() ?: 0)
        result = 31 * result + (eventDescription?.hashCode() ?: 0)
        result = 31 * result + supportsAlarmRecap.hashCode()
        result = 31 * result + isDeleted.hashCode()
        result = 31 * result + correlatedId.hashCode()
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        // contentHashCode pairs with contentEquals above, because the array's own hashCode would
        // differ for equal contents.
        result = 31 * result + uploadedFrames.contentHashCode()
        result = 31 * result + deviceId
        result = 31 * result + mDeviceRoles.hashCode()
        result = 31 * result + mClassificationType.hashCode()
        result = 31 * result + mCustomIcon.hashCode()
        result = 31 * result + mIsSavedClip.hashCode()
        result = 31 * result + mHasLinkedVideo.hashCode()
        result = 31 * result + mVideoStreamTypePresentable.hashCode()
        result = 31 * result + hasSvr.hashCode()
        result = 31 * result + svrId
        result = 31 * result + cameraId
        result = 31 * result + (videoStreamLink?.hashCode() ?: 0)
        result = 31 * result + associateDeviceEventInfo.hashCode()
        result = 31 * result + (eventTimestampParsed?.hashCode() ?: 0)
        return result
    }
}
