/*
 * Holds one saved alarm clip as read from the server's JSON through a generated Moshi adapter, and
 * carries it between Android components as a Parcelable. Each instance passes its raw clip date
 * string to the base gallery class when it is built. The getters adapt the stored fields to the
 * SavedClip and gallery-item members. writeToParcel and CREATOR.createFromParcel read and write
 * fields by position, so they must keep exactly the same order and encoding.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

/**
 * Every property has a default, so a JSON object that lacks a key still builds an item, with -1 as
 * the event id, empty strings, zeros and false.
 */
@JsonClass(generateAdapter = true)
data class SavedClipsHistoryItem(
    @Json(name = "EventId")
    override val eventId: Long = -1L,
    @Json(name = "ClipDate")
    internal val clipString: String = "",
    @Json(name = "CameraName")
    override val cameraName: String = "",
    @Json(name = "ClipDescription")
    internal var clipDescription: String = "",
    @Json(name = "ClipDurationMiliSeconds")
    internal val clipDuration: Int = 0,
    @Json(name = "FileSizeKb")
    val fileSizeKb: Int = 0,
    @Json(name = "IsDeleted")
    val deleted: Boolean = false,
    @Json(name = "IsProtected")
    internal var `protected`: Boolean = false,
    @Json(name = "BroadSightInfo")
    val broadsightInfo: BroadsightInfo? = null,
    @Json(name = "IsDonated")
    internal var donated: Boolean = false,
    @Json(name = "ThumbnailUrl")
    override val thumbnailUrl: String = "",
    @Json(name = "ClipUrl")
    val clipUrl: String = "",
    @Json(name = "StartClipAtSeconds")
    override val startClipAtSeconds: Int = 0,
    @Json(name = "AcceptsFamiliarVehicleFeedback")
    internal val acceptsFamiliarVehicleFeedback: Boolean = false,
    @Json(name = "ClassificationInfos")
    override val classificationInfos: List<SavedClipsClassificationInfo> = emptyList()
) : BaseGalleryItemImpl(), SavedClip, Parcelable {
    /**
     * The init block runs on every path that builds an item: the JSON adapter, createFromParcel
     * and direct calls. Because of this, the base class always gets the date from clipString.
     */
    init {
        setDate(clipString)
    }

    /**
     * clipDescription, protected and donated are internal vars, so outside this module these
     * setters are the only way to change them. Each change shows at once through description,
     * isProtected and isDonated.
     */
    fun setClipDescription(clipDescription: String) {
        this.clipDescription = clipDescription
    }

    fun setIsProtected(isProtected: Boolean) {
        this.`protected` = isProtected
    }

    fun setIsDonated(isDonated: Boolean) {
        this.donated = isDonated
    }

    override val type: GalleryItemTypeEnum get() = GalleryItemTypeEnum.ALARM_CLIP_ITEM

    override val eventIdString: String get() = eventId.toString()

    override val description: String get() = clipDescription

    override val clipDurationMiliSeconds: Int get() = clipDuration

    override val isProtected: Boolean get() = `protected`

    override val isDonated: Boolean get() = donated

    /**
     * A clip without BroadSightInfo counts as 0.0 relevance.
     */
    override val relevance: Double get() = broadsightInfo?.relevance ?: 0.0

    /**
     * When broadsightInfo is null, fromInt receives null, and the enum decides what that maps to.
     */
    override val aiSearchQuality: BroadsightClipQualityEnum get() {
        val quality = broadsightInfo?.quality
        return BroadsightClipQualityEnum.fromInt(quality)
    }

    override val isAiSearchItem: Boolean get() = broadsightInfo != null

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.run {
            writeLong(eventId)
            writeString(clipString)
            writeString(cameraName)
            writeString(clipDescription)
            writeInt(clipDuration)
            writeInt(fileSizeKb)
            // Booleans go into the parcel as the ints 1 and 0, and createFromParcel reads any
            // nonzero value as true.
            writeInt(if (deleted) 1 else 0)
            writeInt(if (`protected`) 1 else 0)
            // A 0 or 1 marker comes before the nested info, so the reader knows whether a
            // BroadsightInfo record follows.
            broadsightInfo.let {
                if (broadsightInfo == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    broadsightInfo.writeToParcel(this, flags)
                }
            }
            writeInt(if (donated) 1 else 0)
            writeString(thumbnailUrl)
            writeString(clipUrl)
            writeInt(startClipAtSeconds)
            writeInt(if (acceptsFamiliarVehicleFeedback) 1 else 0)
            // The list size goes first, then each element. For two infos the parcel holds 2 and
            // then both records.
            writeInt(classificationInfos.size)
            classificationInfos.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SavedClipsHistoryItem> {
        /**
         * The writer always writes non-null strings, so the !! reads only hold while both methods
         * stay in step.
         */
        override fun createFromParcel(parcel: Parcel): SavedClipsHistoryItem = parcel.run {
            SavedClipsHistoryItem(
                eventId = readLong(),
                clipString = readString()!!,
                cameraName = readString()!!,
                clipDescription = readString()!!,
                clipDuration = readInt(),
                fileSizeKb = readInt(),
                deleted = readInt() != 0,
                `protected` = readInt() != 0,
                broadsightInfo = readInt().let {
                    if (it == 0) {
                        null
                    } else {
                        BroadsightInfo.CREATOR.createFromParcel(parcel)
                    }
                },
                donated = readInt() != 0,
                thumbnailUrl = readString()!!,
                clipUrl = readString()!!,
                startClipAtSeconds = readInt(),
                acceptsFamiliarVehicleFeedback = readInt() != 0,
                classificationInfos = mutableListOf<SavedClipsClassificationInfo>().also {
                    // The count comes from the size written earlier. A count of 0 leaves the list
                    // empty.
                    val count = parcel.readInt()
                    (0..<count).forEach { _ ->
                        it.add(
                            parcelableCreator<SavedClipsClassificationInfo>().createFromParcel(parcel)
                        )
                    }
                }
            )
        }

        /**
         * Returns an array of nulls of the requested size, as the Parcelable.Creator contract
         * requires.
         */
        override fun newArray(size: Int): Array<SavedClipsHistoryItem?> = arrayOfNulls(size)
    }
}
