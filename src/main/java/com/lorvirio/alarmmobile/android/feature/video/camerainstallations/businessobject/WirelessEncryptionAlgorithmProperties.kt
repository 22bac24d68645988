/*
 * Holds one wireless encryption algorithm choice read from JSON under capitalized key names, and
 * lets it travel between Android components as a Parcelable. A Parcel carries no field names, so
 * writeToParcel and CREATOR.createFromParcel must handle the five fields in the same order and
 * with the same types.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WirelessEncryptionAlgorithmProperties(
    @Json(name = "SiteSurveyIdentifier")
    val siteSurveyIdentifier: String,

    @Json(name = "PayloadValue")
    val payloadValue: String,

    @Json(name = "Algorithm")
    val algorithm: Int,

    @Json(name = "DisplayName")
    val displayName: String,

    @Json(name = "ManualSelectionAllowed")
    val manualSelectionAllowed: Boolean
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(siteSurveyIdentifier)
        dest.writeString(payloadValue)
        dest.writeInt(algorithm)
        dest.writeString(displayName)
        // The Boolean is written as the int 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (manualSelectionAllowed) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WirelessEncryptionAlgorithmProperties> =
            object : Parcelable.Creator<WirelessEncryptionAlgorithmProperties> {
                // Reads the fields in exactly the writeToParcel order. Each !! throws only if a
                // string slot reads back null, which a parcel written from these non-null
                // properties does not produce.
                override fun createFromParcel(parcel: Parcel): WirelessEncryptionAlgorithmProperties =
                    WirelessEncryptionAlgorithmProperties(
                        siteSurveyIdentifier = parcel.readString()!!,
                        payloadValue = parcel.readString()!!,
                        algorithm = parcel.readInt(),
                        displayName = parcel.readString()!!,
                        manualSelectionAllowed = parcel.readInt() != 0
                    )

                override fun newArray(size: Int): Array<WirelessEncryptionAlgorithmProperties?> =
                    arrayOfNulls(size)
            }
    }
}
