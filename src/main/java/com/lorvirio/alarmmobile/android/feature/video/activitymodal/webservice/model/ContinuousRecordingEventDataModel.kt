/*
 * Holds one recording event read from JSON, converts it to the ContinuousRecordingEvent model, and
 * can be written to and rebuilt from an Android Parcel.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.EventType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContinuousRecordingEventDataModel(
    @Json(name = "StartTimeUtc") val startTimeUtc: String,
    @Json(name = "StopTimeUtc") val stopTimeUtc: String,
    @Json(name = "EventInSeconds") val eventInSeconds: Int,
    @Json(name = "EventType") val eventType: Int
) : Parcelable {

    /**
     * The time strings pass through unchanged; only the numeric event type becomes an EventType,
     * through EventType.fromInt.
     */
    fun toContinuousRecordingEvent(): ContinuousRecordingEvent {
        return ContinuousRecordingEvent(
            startTimeUtc = startTimeUtc,
            stopTimeUtc = stopTimeUtc,
            eventInSeconds = eventInSeconds,
            eventType = EventType.fromInt(eventType)
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in a fixed order that createFromParcel reads back in the same order;
     * changing one side without the other mixes up the values.
     */
    override fun writeToParcel(parcelDest: Parcel, flags: Int) {
        parcelDest.apply {
            writeString(startTimeUtc)
            writeString(stopTimeUtc)
            writeInt(eventInSeconds)
            writeInt(eventType)
        }
    }

    class Creator : Parcelable.Creator<ContinuousRecordingEventDataModel> {
        override fun createFromParcel(parcel: Parcel): ContinuousRecordingEventDataModel? {
            return ContinuousRecordingEventDataModel(
                startTimeUtc = parcel.readString()!!,
                stopTimeUtc = parcel.readString()!!,
                eventInSeconds = parcel.readInt(),
                eventType = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ContinuousRecordingEventDataModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContinuousRecordingEventDataModel> = Creator()
    }
}
