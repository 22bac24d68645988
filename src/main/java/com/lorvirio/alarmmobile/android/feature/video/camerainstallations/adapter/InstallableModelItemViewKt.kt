/*
 * Converts device models and selected-model cameras into card data for the camera selection list.
 */
@file:JvmName("InstallableModelItemViewKt")

package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraOfSelectedModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceModel

/**
 * Without a MAC address, the model name serves as the id and the MAC becomes empty.
 */
fun DeviceModel.toItemView(): InstallableModelItemView {
    return InstallableModelItemView(
        id = this.macAddress ?: this.modelName,
        modelName = this.modelName,
        macAddress = this.macAddress ?: "",
        imageUrl = this.imageUrl,
        canInstall = this.canInstall
    )
}

/**
 * The image and install flag come from the camera's model, and the MAC also serves as the id.
 */
fun CameraOfSelectedModel.toItemView(): InstallableModelItemView {
    return InstallableModelItemView(
        id = this.macAddress,
        modelName = this.modelName,
        macAddress = this.macAddress,
        imageUrl = this.cameraModel.imageUrl,
        canInstall = this.cameraModel.canInstall
    )
}
