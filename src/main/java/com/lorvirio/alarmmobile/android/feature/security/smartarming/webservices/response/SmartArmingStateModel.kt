/*
 * Holds the smart arming state that Moshi reads from JSON and lets it move between Android
 * components as a Parcel. Parcel writes and reads must keep the same field order: title, the
 * enabled flag as an int, the icon as its enum constant name, then the show flag as an int.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmartArmingStateModel(
    @Json(name = "Title")
    var title: String = "",

    @Json(name = "IsFeatureEnabled")
    var isFeatureEnabled: Boolean = false,

    @Json(name = "EditIcon")
    var editIcon: BackendImagesEnum = BackendImagesEnum.NOT_SET,

    @Json(name = "ShouldShowSmartArming")
    var shouldShowSmartArming: Boolean = false,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SmartArmingStateModel> {
        override fun createFromParcel(parcel: Parcel): SmartArmingStateModel {
            // Reads fields in exactly the order writeToParcel wrote them. A null title or icon
            // name fails the !! check, and an icon name with no matching BackendImagesEnum
            // constant makes valueOf throw.
            return SmartArmingStateModel(
                title = parcel.readString()!!,
                isFeatureEnabled = parcel.readInt() != 0,
                editIcon = BackendImagesEnum.valueOf(parcel.readString()!!),
                shouldShowSmartArming = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SmartArmingStateModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(title)
        dest.writeInt(if (isFeatureEnabled) 1 else 0)
        dest.writeString(editIcon.name)
        dest.writeInt(if (shouldShowSmartArming) 1 else 0)
    }
}
