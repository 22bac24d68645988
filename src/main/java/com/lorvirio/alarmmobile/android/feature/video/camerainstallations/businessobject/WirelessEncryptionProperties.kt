/*
 * Describes one wireless encryption option, read from JSON by capitalized key names and passed
 * between Android components as a Parcelable. It holds two identifying strings, the encryption and
 * defaultAlgorithm ints, a display name, two flags and a pair of password length bounds. The nine
 * fields are written and read in one fixed order with booleans as ints, so writeToParcel and
 * createFromParcel must always change together.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * No check relates minimumPasswordCharacterCount to maximumPasswordCharacterCount. Any ints are
 * accepted, including negative values or a minimum above the maximum.
 */
@JsonClass(generateAdapter = true)
data class WirelessEncryptionProperties(
    @Json(name = "SiteSurveyIdentifier")
    val siteSurveyIdentifier: String,

    @Json(name = "PayloadValue")
    val payloadValue: String,

    @Json(name = "Encryption")
    val encryption: Int,

    @Json(name = "DefaultAlgorithm")
    val defaultAlgorithm: Int,

    @Json(name = "DisplayName")
    val displayName: String,

    @Json(name = "RequireAuth")
    val requireAuth: Boolean,

    @Json(name = "ManualSelectionAllowed")
    val manualSelectionAllowed: Boolean,

    @Json(name = "MinimumPasswordCharacterCount")
    val minimumPasswordCharacterCount: Int,

    @Json(name = "MaximumPasswordCharacterCount")
    val maximumPasswordCharacterCount: Int
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(siteSurveyIdentifier)
        dest.writeString(payloadValue)
        dest.writeInt(encryption)
        dest.writeInt(defaultAlgorithm)
        dest.writeString(displayName)
        // requireAuth and manualSelectionAllowed are stored as 1 or 0, and read back as true for
        // any nonzero int.
        dest.writeInt(if (requireAuth) 1 else 0)
        dest.writeInt(if (manualSelectionAllowed) 1 else 0)
        // The two counts go last, minimum before maximum. Because both are ints, swapping the
        // order on only one side would silently exchange the bounds instead of failing.
        dest.writeInt(minimumPasswordCharacterCount)
        dest.writeInt(maximumPasswordCharacterCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WirelessEncryptionProperties> =
            object : Parcelable.Creator<WirelessEncryptionProperties> {
                // Reads in exactly the writeToParcel order. Each !! fails only if a null string
                // was written into that slot.
                override fun createFromParcel(parcel: Parcel): WirelessEncryptionProperties =
                    WirelessEncryptionProperties(
                        siteSurveyIdentifier = parcel.readString()!!,
                        payloadValue = parcel.readString()!!,
                        encryption = parcel.readInt(),
                        defaultAlgorithm = parcel.readInt(),
                        displayName = parcel.readString()!!,
                        requireAuth = parcel.readInt() != 0,
                        manualSelectionAllowed = parcel.readInt() != 0,
                        minimumPasswordCharacterCount = parcel.readInt(),
                        maximumPasswordCharacterCount = parcel.readInt()
                    )

                override fun newArray(size: Int): Array<WirelessEncryptionProperties?> =
                    arrayOfNulls(size)
            }
    }
}
