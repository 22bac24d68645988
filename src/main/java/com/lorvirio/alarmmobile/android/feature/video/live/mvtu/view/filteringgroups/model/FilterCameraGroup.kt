package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model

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
     * Replaces the list contents in place, so holders of this list see the change. Returns this
     * for chaining.
     */
    fun updateCameras(selectedCameras: List<CameraId>): FilterCameraGroup {
        cameras.clearAndAddAll(selectedCameras)
        return this
    }

    /**
     * Only id, name and cameras go into the update model; groupType is not carried over.
     */
    fun toUpdateGroupModel(): CameraGroupItem {
        return CameraGroupItem(id, groupName, cameraIds = cameras)
    }

    companion object
}
