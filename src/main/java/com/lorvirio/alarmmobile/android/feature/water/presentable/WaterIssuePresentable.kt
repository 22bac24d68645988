/*
 * Holds one water issue's description, detection start and end text, and icon as a list item that
 * can travel through a Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order: three strings, then the enum.
 */
package com.lorvirio.alarmmobile.android.feature.water.presentable

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.RecyclableListItemPresentable
import com.lorvirio.alarmmobile.android.util.readEnum
import com.lorvirio.alarmmobile.android.util.writeEnum
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum

class WaterIssuePresentable(
    private val issueDescription: String,
    val detectedStart: String,
    val detectedEnd: String,
    val icon: BackendImagesEnum
) : RecyclableListItemPresentable, Parcelable {

    /**
     * Null strings read back as empty strings, and a missing icon becomes
     * BackendImagesEnum.NOT_SET.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readEnum<BackendImagesEnum>() ?: BackendImagesEnum.NOT_SET
    )

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // primaryText returns issueDescription, so the description is written first to match the
        // read order.
        dest.writeString(primaryText)
        dest.writeString(detectedStart)
        dest.writeString(detectedEnd)
        dest.writeEnum(icon)
    }

    override fun describeContents() = 0

    override fun getPrimaryText() = issueDescription

    companion object CREATOR : Parcelable.Creator<WaterIssuePresentable> {
        override fun createFromParcel(parcel: Parcel) =
            WaterIssuePresentable(parcel)

        override fun newArray(size: Int) = arrayOfNulls<WaterIssuePresentable>(size)
    }
}
