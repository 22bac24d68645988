/*
 * Merges camera models and device models from two separate fetches and emits one list once both
 * have arrived. Each fetch replaces its earlier list. The completion flags are never cleared, so
 * after both have arrived every later fetch emits again, paired with the other source's last list.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.getDisplayName

/**
 * Waits until both the camera models and the device models have been fetched before passing
 * the combined, sorted list on.
 */
class SelectCameraModelProcessor(
    private val onModelFetched: (models: List<InstallableModel>) -> Unit,
) {

    private val tempCameraModels = arrayListOf<CameraModel>()
    private val tempDeviceModels = arrayListOf<DeviceModel>()

    private var isCameraModelComplete = false
    private var isDeviceModelComplete = false

    fun onCameraModelFetched(cameraList: List<CameraModel>) {
        tempCameraModels.clear()
        tempCameraModels.addAll(cameraList)
        isCameraModelComplete = true
        checkCompletion()
    }

    fun onDeviceModelFetched(deviceList: List<DeviceModel>) {
        tempDeviceModels.clear()
        tempDeviceModels.addAll(deviceList)
        isDeviceModelComplete = true
        checkCompletion()
    }

    private fun checkCompletion() {
        if (isCameraModelComplete && isDeviceModelComplete) {
            // Device models go first, and sortedBy is stable, so on equal display names a device
            // model stays ahead. distinctBy then keeps the first entry per modelName; for example,
            // a device and a camera with the same modelName yield only the device if its display
            // name sorts no later.
            onModelFetched((tempDeviceModels + tempCameraModels).sortedBy { it.getDisplayName() }
                .distinctBy { it.modelName })
        }
    }
}
