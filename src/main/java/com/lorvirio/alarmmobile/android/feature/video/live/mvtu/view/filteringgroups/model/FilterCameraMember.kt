/*
 * Models a single camera as a filterable list item that can travel through a Parcel. Its searchKey
 * joins the private model text in front of the camera name. CREATOR reads the base flags, name,
 * camera id, doorbell byte and model in the order writeToParcel writes them, then copies the base
 * flags onto the result.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraId
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.base.BaseVideoFilterableItem

data class FilterCameraMember(
        val cameraName: String = "",
        val cameraId: CameraId = CameraId(),
        val isDoorbell: Boolean = false,
        private val model: String = ""
): BaseVideoFilterableItem() {
    /**
     * Computed once from the constructor values. For example, model "X1" and name "Porch" give
     * "X1Porch".
     */
    val searchKey: String = model + cameraName

    /**
     * The base flags come first, then the camera's own fields, in the order CREATOR reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(cameraName)
        // Written inline with no class tag, so CREATOR must read it directly with CameraId.CREATOR
        // and not with readParcelable.
        cameraId.writeToParcel(parcel, flags)
        parcel.writeByte(if (isDoorbell) 1 else 0)
        parcel.writeString(model)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterCameraMember> = object : Parcelable.Creator<FilterCameraMember> {
            override fun createFromParcel(parcel: Parcel): FilterCameraMember {
                val base = BaseVideoFilterableItem(parcel)
                return FilterCameraMember(
                        parcel.readString() ?: "",
                        CameraId.CREATOR.createFromParcel(parcel),
                        parcel.readByte() != 0.toByte(),
                        parcel.readString() ?: ""
                ).apply {
                    selected = base.selected
                    visible = base.visible
                    hideDivider = base.hideDivider
                }
            }

            override fun newArray(size: Int): Array<FilterCameraMember?> = arrayOfNulls(size)
        }
    }
}
