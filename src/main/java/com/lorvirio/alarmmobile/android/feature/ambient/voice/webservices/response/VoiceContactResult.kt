package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Data response class. These classes are intended to be a direct match to the json
 * format sent from the server. Do not do any behavioral logic in here.
 */
@JsonClass(generateAdapter = true)
data class VoiceContactResult(
    val id: String = "",
    val nickname: String = "",
    val participantId: String = "",
    val participantImageUrl: String = ""
) : Parcelable {
    /**
     * Reads the four strings in the same order writeToParcel writes them; a null string read here
     * throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * The write order must match the secondary constructor's read order, or the fields are swapped
     * on restore.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(nickname)
        parcel.writeString(participantId)
        parcel.writeString(participantImageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VoiceContactResult> {
            override fun createFromParcel(parcel: Parcel): VoiceContactResult {
                return VoiceContactResult(parcel)
            }

            override fun newArray(size: Int): Array<VoiceContactResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
