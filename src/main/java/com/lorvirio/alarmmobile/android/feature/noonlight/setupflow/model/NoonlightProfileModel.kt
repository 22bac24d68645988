/*
 * Holds a user's profile for the setup flow and implements Parcelable by hand so it can travel
 * through Android parcels. The secondary constructor fills only login id, status and names from a
 * profile response, leaving location, phone, pin, manager flag, device id and snooze duration at
 * their defaults. writeToParcel and createFromParcel must handle the same eleven fields in the
 * same order, since the parcel is read back positionally.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAccountStatusEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonProfileResponse

data class NoonlightProfileModel(
    val loginId: Int = 0,
    private val status: SafetyButtonAccountStatusEnum = SafetyButtonAccountStatusEnum.NOT_SET,
    var firstName: String = "",
    var lastName: String = "",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var phoneNumber: String = "",
    var pin: String = "",
    var isManager: Boolean = false,
    var deviceUid: String = "",
    var checkInSnoozeDuration: Int = 0
) : Parcelable {

    constructor(profileResponse: SafetyButtonProfileResponse) : this(
        loginId = profileResponse.loginId,
        status = SafetyButtonAccountStatusEnum.getStatusByCode(profileResponse.status),
        firstName = profileResponse.firstName,
        lastName = profileResponse.lastName
    )

    /**
     * Joins with a single space even when a name is empty, so "Ann" and "" give "Ann ".
     */
    val fullName: String
        get() = "$firstName $lastName"

    /**
     * take(1) returns an empty string for an empty name, so "Ann" and "Lee" give "AL" while "Ann"
     * and "" give "A".
     */
    val initials: String
        get() = firstName.take(1) + lastName.take(1)

    /**
     * Changes this instance in place and returns the same object for chaining; no copy is made.
     */
    fun updateLocation(latitude: Double, longitude: Double): NoonlightProfileModel {
        this.latitude = latitude
        this.longitude = longitude
        return this
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(loginId)
        // Stored by constant name and restored with valueOf, so a renamed constant can no longer
        // be read back.
        parcel.writeString(status.name)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(phoneNumber)
        parcel.writeString(pin)
        // Written as 1 or 0 and read back with != 0, so any nonzero value means true.
        parcel.writeInt(if (isManager) 1 else 0)
        parcel.writeString(deviceUid)
        parcel.writeInt(checkInSnoozeDuration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NoonlightProfileModel> {
        override fun createFromParcel(parcel: Parcel): NoonlightProfileModel {
            // Arguments follow the writeToParcel order; each !! relies on that string having been
            // written non-null.
            return NoonlightProfileModel(
                parcel.readInt(),
                SafetyButtonAccountStatusEnum.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<NoonlightProfileModel?> {
            return arrayOfNulls(size)
        }
    }
}
