/*
 * Holds a list's scrolled item position and pixel offset so they can be sent through a Parcel;
 * writeToParcel and createFromParcel must keep the same int order, position first, or the two
 * values come back swapped.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview

import android.os.Parcel
import android.os.Parcelable

import androidx.recyclerview.widget.RecyclerView

/**
 * The defaults mean no position, which is RecyclerView.NO_POSITION (-1), and no offset.
 */
data class RecyclerViewPosition(val scrolledPosition: Int = RecyclerView.NO_POSITION, val scrollOffset: Int = 0) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(scrolledPosition)
            writeInt(scrollOffset)
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<RecyclerViewPosition> {
            override fun createFromParcel(parcel: Parcel): RecyclerViewPosition {
                return RecyclerViewPosition(
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<RecyclerViewPosition?> {
                return arrayOfNulls(size)
            }
        }
    }
}
