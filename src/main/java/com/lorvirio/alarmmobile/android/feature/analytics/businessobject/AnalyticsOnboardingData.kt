/*
 * Carries the privacy-screen label, the button label and a show flag, which Moshi reads from JSON.
 * The same values can pass between Android components as a Parcelable. writeToParcel and CREATOR
 * must keep the same order: two strings, then an int standing for the boolean.
 */
package com.lorvirio.alarmmobile.android.feature.analytics.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnalyticsOnboardingData(@Json(name = "PrivacyScreenLabel") var privacyScreenLabel: String = "",
                                   @Json(name = "PrivacyButtonLabel") var privacyButtonLabel: String = "",
                                   @Json(name = "ShouldShowPrivacyScreen") var shouldShowPrivacyScreen: Boolean = false) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.privacyScreenLabel)
        dest.writeString(this.privacyButtonLabel)
        dest.writeInt(if (shouldShowPrivacyScreen) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AnalyticsOnboardingData> {
        override fun createFromParcel(parcel: Parcel): AnalyticsOnboardingData {
            return AnalyticsOnboardingData(
                privacyScreenLabel = parcel.readString()!!,
                privacyButtonLabel = parcel.readString()!!,
                shouldShowPrivacyScreen = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AnalyticsOnboardingData?> {
            return arrayOfNulls(size)
        }
    }
}
