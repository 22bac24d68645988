package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraId
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.base.BaseVideoFilterableItem

data class FilterCameraMember(
        val cameraName: String = "",
        val cameraId: CameraId = CameraId(),
        val isDoorbell: Boolean = false,
        private val model: String = ""
): BaseVideoFilterableItem() {
    /**
     * Built once at construction, with model before name and no separator. For example, model "X1"
     * and name "Front" give "X1Front".
     */
    val searchKey: String = model + cameraName
}
