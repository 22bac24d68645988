/*
 * Carries the reorder screen's camera list, scroll position, layout mode and selected camera MAC
 * through a Parcel. CREATOR must read in the order writeToParcel writes: count, cameras, scroll,
 * layout name, MAC.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.reorder

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayEnum

data class MVTUReorderConfig(
    val simpleCameras: List<MVTUReorderCameraMemberModel>,
    var scrollPosition: Int = 0,
    var currentDisplayEnum: LayoutDisplayEnum = LayoutDisplayEnum.STACKED,
    var selectedCameraMac: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MVTUReorderConfig> = object : Parcelable.Creator<MVTUReorderConfig> {
            override fun createFromParcel(source: Parcel): MVTUReorderConfig = MVTUReorderConfig(
                source.run {
                    // The leading count sets how many camera entries are read, e.g. 3 reads three
                    // models in sequence.
                    List(readInt()) {
                        MVTUReorderCameraMemberModel.CREATOR.createFromParcel(this)
                    }
                },
                source.readInt(),
                source.readString().let { item ->
                    LayoutDisplayEnum.valueOf(item)
                },
                source.readString()
            )

            override fun newArray(size: Int): Array<MVTUReorderConfig?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(simpleCameras.size)
        simpleCameras.forEach { it.writeToParcel(dest, flags) }
        writeInt(scrollPosition)
        writeString(currentDisplayEnum.name)
        writeString(selectedCameraMac)
    }
}
