/*
 * Carries a title, a description and a backend image choice between Android components through a
 * Parcel. writeToParcel writes three strings, the last being the enum's name. CREATOR reads them
 * back in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.whatsnew.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum

data class WhatsNewItem(private val title: String = "",
                        private val description: String = "",
                        private val image: BackendImagesEnum = BackendImagesEnum.NOT_SET) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(image.name)
    }

    companion object CREATOR : Parcelable.Creator<WhatsNewItem> {

        override fun createFromParcel(source: Parcel): WhatsNewItem {
            // Reads must follow the write order exactly. If the name is not a BackendImagesEnum
            // constant, valueOf throws IllegalArgumentException.
            return WhatsNewItem(source.readString()!!,
                    source.readString()!!,
                    BackendImagesEnum.valueOf(source.readString()!!))
        }

        override fun newArray(size: Int): Array<WhatsNewItem?> {
            return arrayOfNulls(size)
        }
    }
}
