/*
 * Carries the camera filter choice through a Parcel: whether all cameras are selected, an optional
 * list of chosen cameras and an optional chosen group. The write and read order must match: the
 * all-selected int, a presence int for the list, its size and each camera, then the group. A null
 * camera list and an empty one stay distinct after the round trip.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model

import android.os.Parcel
import android.os.Parcelable

data class FilterCameraSettings(
        val allCamerasSelected: Boolean = true,
        val selectedCameras: MutableList<FilterCameraMember>? = null,
        val selectedGroup: FilterCameraGroup? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (allCamerasSelected) 1 else 0)
        // Presence flag, then size and each camera
        val cameras = selectedCameras
        if (cameras == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cameras.size)
            for (camera in cameras) {
                dest.writeParcelable(camera, flags)
            }
        }
        dest.writeParcelable(selectedGroup, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterCameraSettings> = object : Parcelable.Creator<FilterCameraSettings> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): FilterCameraSettings {

                val allSelected = source.readInt() != 0
                // A presence flag of 0 restores null. Otherwise the size is read and exactly that
                // many cameras follow; for example, flag 1 with size 2 reads two cameras.
                val cameras: MutableList<FilterCameraMember>? = if (source.readInt() == 0) {
                    null
                } else {
                    val size = source.readInt()
                    val list = ArrayList<FilterCameraMember?>(size)
                    for (i in 0 until size) {
                        list.add(source.readParcelable(FilterCameraSettings::class.java.classLoader))
                    }
                    list as MutableList<FilterCameraMember>
                }

                return FilterCameraSettings(
                        allSelected,
                        cameras,
                        source.readParcelable(FilterCameraSettings::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<FilterCameraSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
