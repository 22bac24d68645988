package com.lorvirio.alarmmobile.barcode.businessobjects

import android.os.Parcel
import android.os.Parcelable

/**
 * Contains colors for barcode scan toolbar.
 *
 * @param toolbarIconTintDay Toolbar icon tint color for day theme
 * @param toolbarIconTintNight Toolbar icon tint color for night theme
 * @param toolbarBackgroundColorDay Toolbar background color for day theme
 * @param toolbarBackgroundColorNight Toolbar background color for night theme
 */
data class BarcodeToolbarColors(
    val toolbarIconTintDay:         Int,
    val toolbarIconTintNight:       Int,
    val toolbarBackgroundColorDay:  Int,
    val toolbarBackgroundColorNight:Int) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Write order must match the read order in Creator.createFromParcel, since all four fields are
     * plain ints.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(toolbarIconTintDay)
        dest.writeInt(toolbarIconTintNight)
        dest.writeInt(toolbarBackgroundColorDay)
        dest.writeInt(toolbarBackgroundColorNight)
    }

    class Creator : Parcelable.Creator<BarcodeToolbarColors> {
        override fun createFromParcel(parcel: Parcel): BarcodeToolbarColors {
            // Reads back in writeToParcel order: icon day, icon night, background day, background
            // night.
            return BarcodeToolbarColors(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<BarcodeToolbarColors?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android finds the creator through this static CREATOR field when unparcelling.
         */
        @JvmField val CREATOR: Parcelable.Creator<BarcodeToolbarColors> = Creator()
    }
}
