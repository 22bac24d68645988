/*
 * Carries new-user setup values. Moshi maps them from JSON under the PascalCase names given in
 * @Json, and Android components pass them around as a Parcelable. The private Parcel constructor
 * and writeToParcel must handle the fields in the same order and with the same encodings, and
 * CREATOR connects them for the Android framework. getEmptyObject returns an all-default instance
 * with no subscriptions.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.analytics.businessobject.AnalyticsOnboardingData
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewUserSetupData(
        @Json(name = "GeoFenceLongitude") var geoFenceLongitude: Double = 0.0,
        @Json(name = "GeoFenceLatitude") var geoFenceLatitude: Double = 0.0,
        @Json(name = "MinRadius") var minRadius: Double = 0.0,
        @Json(name = "DefaultRadius") var defaultRadius: Double = 0.0,
        @Json(name = "MaxRadius") var maxRadius: Double = 0.0,
        @Json(name = "NotificationSubscriptions") var notificationSubscriptions: List<NotificationSubscription>,
        @Json(name = "IsPrimaryLogin") var isPrimaryLogin: Boolean = false,
        @Json(name = "IsCommercial") var isCommercial: Boolean = false,
        @Json(name = "StreetAddress") var streetAddress: String? = null,
        @Json(name = "ShouldShowAddDevice") var shouldShowAddDevice: Boolean = false,
        @Json(name = "AnalyticsOnboardingData") var analyticsOnboardingData: AnalyticsOnboardingData = AnalyticsOnboardingData()
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewUserSetupData> {
            override fun createFromParcel(parcel: Parcel) = NewUserSetupData(parcel)
            override fun newArray(size: Int) = arrayOfNulls<NewUserSetupData>(size)
        }

        /**
         * analyticsOnboardingData is left out here, so it takes its default
         * AnalyticsOnboardingData().
         */
        fun getEmptyObject(): NewUserSetupData {
            return NewUserSetupData(0.0, 0.0, 0.0, 0.0, 0.0, emptyList(), false, false, null, false)
        }
    }

    private constructor(parcel: Parcel) : this(
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            mutableListOf<NotificationSubscription>().apply {
                // The count written by writeToParcel is read first, then that many subscriptions.
                // For example, a count of 2 reads two NotificationSubscription records before the
                // boolean fields.
                repeat(parcel.readInt()) {
                    add(NotificationSubscription.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readInt() != 0,
            AnalyticsOnboardingData.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in exactly the order the Parcel constructor reads them. Adding or reordering a
     * field here needs the same change there, or every later value shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeDouble(geoFenceLongitude)
            writeDouble(geoFenceLatitude)
            writeDouble(minRadius)
            writeDouble(defaultRadius)
            writeDouble(maxRadius)
            writeInt(notificationSubscriptions.size)
            for (subscription in notificationSubscriptions) {
                subscription.writeToParcel(parcel, flags)
            }
            writeInt(if (isPrimaryLogin) 1 else 0)
            writeInt(if (isCommercial) 1 else 0)
            writeString(streetAddress)
            writeInt(if (shouldShowAddDevice) 1 else 0)
            analyticsOnboardingData.writeToParcel(parcel, flags)
        }
    }
}
