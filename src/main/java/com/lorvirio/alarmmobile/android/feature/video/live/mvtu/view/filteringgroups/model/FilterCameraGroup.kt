/*
 * Models a named camera group as a filterable list item that can travel through a Parcel and be
 * turned into a CameraGroupItem. updateCameras refills the existing cameras list instead of
 * assigning a new one, and toUpdateGroupModel builds the update model from the group's id, name
 * and cameras. CREATOR reads fields in the order writeToParcel writes them, then copies the base
 * item's flags onto the new group.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraId
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.clearAndAddAll
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.base.BaseVideoFilterableItem

data class FilterCameraGroup (
        var groupName: String = "",
        var id: Long = -1L,
        val cameras: MutableList<CameraId> = mutableListOf(),
        val groupType: Int = 0
        ): BaseVideoFilterableItem() {

    /**
     * Returns this same instance, so the call can be chained and callers keep the reference they
     * already hold.
     */
    fun updateCameras(selectedCameras: List<CameraId>): FilterCameraGroup {
        cameras.clearAndAddAll(selectedCameras)
        return this
    }

    fun toUpdateGroupModel(): CameraGroupItem {
        // Passes the group's own cameras list reference; groupType is not included in the update
        // model.
        return CameraGroupItem(id, groupName, cameraIds = cameras)
    }

    /**
     * The base flags come first, then the group's own fields, in the order CREATOR reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(groupName)
        parcel.writeLong(id)
        parcel.writeTypedList(cameras)
        parcel.writeInt(groupType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterCameraGroup> = object : Parcelable.Creator<FilterCameraGroup> {
            override fun createFromParcel(parcel: Parcel): FilterCameraGroup {
                // Reads the base flags first because writeToParcel writes them before the group's
                // fields; a null name or camera list is replaced by an empty value.
                val base = BaseVideoFilterableItem(parcel)
                return FilterCameraGroup(
                        parcel.readString() ?: "",
                        parcel.readLong(),
                        parcel.createTypedArrayList(CameraId.CREATOR) ?: mutableListOf(),
                        parcel.readInt()
                ).apply {
                    selected = base.selected
                    visible = base.visible
                    hideDivider = base.hideDivider
                }
            }

            override fun newArray(size: Int): Array<FilterCameraGroup?> = arrayOfNulls(size)
        }
    }
}
