/*
 * Splits the filtered single-group camera list so the first camera becomes the top camera and the
 * rest form the list below it. Both methods filter the list again on each call, so they agree only
 * while the cameras and filters stay the same. The inherited getCameraSize adds the two parts back
 * together: five filtered cameras give 4 + 1 = 5, and none give 0 + 0.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModelManager
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.reorder.filterBasedOnSelection
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraSettings

object MVTUComboManager : MVTUBaseGridManager() {

    override fun getCameraList(
        cameraGroupModelManager: CameraGroupModelManager,
        filters: FilterCameraSettings
    ): List<CameraGroupModel> {
        return getCameras(cameraGroupModelManager, filters).drop(1)
    }

    override fun getTopCamera(
        cameraGroupModelManager: CameraGroupModelManager,
        filters: FilterCameraSettings
    ): List<CameraGroupModel> {
        return getCameras(cameraGroupModelManager, filters).take(1)
    }

    /**
     * Uses the same source as the interface default getCameraList, so the top camera is never
     * dropped from the count.
     */
    private fun getCameras(
        cameraGroupModelManager: CameraGroupModelManager,
        filters: FilterCameraSettings
    ): List<CameraGroupModel> {
        return cameraGroupModelManager.allCamerasSingleGroup.filterBasedOnSelection(filters)
    }
}
