/*
 * Extends the shared event-history item with preformatted primary and secondary date strings, a
 * customer id, optional activity flags and the unit's time zone. Equality and hashing add only the
 * two date strings to the base checks. Parcelable is implemented by hand. writeToParcel writes
 * every field in a fixed sequence, and CREATOR reads them back in exactly that sequence into the
 * constructor. Any field added, removed or reordered on one side must change the other the same
 * way, or every later read lands on the wrong bytes.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.model

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.AssociateDeviceEventInfoPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.ActivityFlags
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum
import com.lorvirio.alarmmobile.android.feature.sensor.DeviceRoleEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClassificationCategoryTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousVideoDeviceEnum
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import java.util.Date
import java.util.TimeZone
import kotlinx.parcelize.parcelableCreator

class SystemGroupEventHistoryItemPresentable(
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
    mDeviceRoles: List<DeviceRoleEnum>,
    mClassificationType: ClassificationCategoryTypeEnum,
    mCustomIcon: BackendImagesEnum,
    mIsSavedClip: Boolean,
    mHasLinkedVideo: Boolean,
    mVideoStreamTypePresentable: ContinuousVideoDeviceEnum,
    hasSvr: Boolean,
    svrId: Int,
    cameraId: Int,
    override val videoStreamLink: String?,
    override val associateDeviceEventInfo: AssociateDeviceEventInfoPresentable,
    eventTimestampParsed: Date?,
    val secondaryDateParsed: String?,
    val primaryDateParsed: String,
    val customerId: Int,
    val activityFlags: ActivityFlags?,
    val unitTimeZone: TimeZone
): EventHistoryItemPresentable(eventDateParsed,
    eventId,
    eventDate,
    commandStatus,
    eventSource,
    eventTypeId,
    eventSubtype,
    deviceType,
    deviceDescription,
    eventDescription,
    supportsAlarmRecap,
    isDeleted,
    correlatedId,
    thumbnailUrl,
    uploadedFrames,
    deviceId,
    mDeviceRoles,
    mClassificationType,
    mCustomIcon,
    mIsSavedClip,
    mHasLinkedVideo,
    mVideoStreamTypePresentable,
    hasSvr,
    svrId,
    cameraId,
    videoStreamLink,
    associateDeviceEventInfo,
    eventTimestampParsed), Parcelable {

    /**
     * Extends the base equality with the parsed secondary and primary date strings
     */
    override fun equals(other: Any?): Boolean {
        // The base comparison runs first, so items that differ in any shared field are unequal
        // before the subclass fields are checked.
        if (!super.equals(other)) {
            return false
        }
        // This catches an instance of the base type that the base comparison accepted. It also
        // smart-casts other, so the date strings below can be read.
        if (other !is SystemGroupEventHistoryItemPresentable) {
            return false
        }

        // customerId, activityFlags and unitTimeZone are not compared. Two items that differ only
        // in those fields count as equal.
        if (secondaryDateParsed != other.secondaryDateParsed) {
            return false
        }
        if (primaryDateParsed != other.primaryDateParsed) {
            return false
        }

        return true
    }

    // Built on the base hash with the usual multiplier of 31, mixing in the same two strings that
    // equals compares. A null secondary date contributes 0.
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (secondaryDateParsed?.hashCode() ?: 0)
        result = 31 * result + primaryDateParsed.hashCode()
        return result
    }

    // Returns 0 because none of the written fields is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(eventDateParsed)
        parcel.writeLong(eventId)
        parcel.writeString(eventDate)
        // Enums are written by constant name and rebuilt with valueOf. Renaming a constant makes
        // reading an older parcel throw IllegalArgumentException.
        parcel.writeString(commandStatus.name)
        parcel.writeString(eventSource)
        parcel.writeInt(eventTypeId)
        parcel.writeInt(eventSubtype)
        parcel.writeInt(deviceType)
        parcel.writeString(deviceDescription)
        parcel.writeString(eventDescription)
        // Booleans travel as 1 or 0 ints. The reader treats any non-zero value as true.
        parcel.writeInt(if (supportsAlarmRecap) 1 else 0)
        parcel.writeInt(if (isDeleted) 1 else 0)
        parcel.writeLong(correlatedId)
        parcel.writeString(thumbnailUrl)
        parcel.writeIntArray(uploadedFrames)
        parcel.writeInt(deviceId)

        // The count comes first so the reader knows how many names to read. For example, two roles
        // write 2 followed by two strings.
        parcel.writeInt(mDeviceRoles.size)
        mDeviceRoles.forEach { role ->
            parcel.writeString(role!!.name)
        }

        parcel.writeString(mClassificationType.name)
        parcel.writeString(mCustomIcon.name)
        parcel.writeInt(if (mIsSavedClip) 1 else 0)
        parcel.writeInt(if (mHasLinkedVideo) 1 else 0)
        parcel.writeString(mVideoStreamTypePresentable.name)
        parcel.writeInt(if (hasSvr) 1 else 0)
        parcel.writeInt(svrId)
        parcel.writeInt(cameraId)
        parcel.writeString(videoStreamLink)

        // The nested object writes its fields inline, with no class name. The reader must
        // therefore call that type's creator at exactly this position.
        associateDeviceEventInfo.writeToParcel(parcel, flags)

        parcel.writeSerializable(eventTimestampParsed)

        parcel.writeString(secondaryDateParsed)
        parcel.writeString(primaryDateParsed)
        parcel.writeInt(customerId)
        // A presence marker precedes the optional flags: 1 followed by the flags' own fields, or
        // just 0 when they are null.
        activityFlags?.let { presentFlags ->
            parcel.writeInt(1)
            presentFlags.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // Date and TimeZone go through Java serialization, and the reader casts them back to those
        // types.
        parcel.writeSerializable(unitTimeZone)
    }

    // Acts as the static CREATOR that Android looks up to rebuild instances of this class from a
    // Parcel.
    companion object CREATOR : Parcelable.Creator<SystemGroupEventHistoryItemPresentable> {
        /**
         * Constructor arguments are read in the same order writeToParcel wrote them. Each non-null
         * assertion matches a field that was written as a non-null string or array.
         */
        override fun createFromParcel(inParcel: Parcel): SystemGroupEventHistoryItemPresentable {
            return SystemGroupEventHistoryItemPresentable(
                inParcel.readSerializable() as Date,
                inParcel.readLong(),
                inParcel.readString(),
                CancelableCommandStatusEnum.valueOf(inParcel.readString()!!),
                inParcel.readString(),
                inParcel.readInt(),
                inParcel.readInt(),
                inParcel.readInt(),
                inParcel.readString(),
                inParcel.readString(),
                inParcel.readInt() != 0,
                inParcel.readInt() != 0,
                inParcel.readLong(),
                inParcel.readString(),
                inParcel.createIntArray()!!,
                inParcel.readInt(),
                mutableListOf<DeviceRoleEnum>().apply {
                    // Reads the role count written first, then that many names. A count of 0
                    // yields an empty list.
                    repeat(inParcel.readInt()) {
                        add(DeviceRoleEnum.valueOf(inParcel.readString()!!))
                    }
                },
                ClassificationCategoryTypeEnum.valueOf(inParcel.readString()!!),
                BackendImagesEnum.valueOf(inParcel.readString()!!),
                inParcel.readInt() != 0,
                inParcel.readInt() != 0,
                ContinuousVideoDeviceEnum.valueOf(inParcel.readString()!!),
                inParcel.readInt() != 0,
                inParcel.readInt(),
                inParcel.readInt(),
                inParcel.readString(),
                parcelableCreator<AssociateDeviceEventInfoPresentable>().createFromParcel(inParcel),
                inParcel.readSerializable() as Date?,
                inParcel.readString(),
                inParcel.readString()!!,
                inParcel.readInt(),
                if (inParcel.readInt() != 0) ActivityFlags.CREATOR.createFromParcel(inParcel) else null,
                inParcel.readSerializable() as TimeZone
            )
        }

        /**
         * Called by the framework when unparceling arrays. The slots start as null and are filled
         * afterwards.
         */
        override fun newArray(size: Int): Array<SystemGroupEventHistoryItemPresentable?> {
            return arrayOfNulls(size)
        }
    }
}
