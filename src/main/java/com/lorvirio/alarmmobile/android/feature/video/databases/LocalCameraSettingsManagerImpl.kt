/*
 * Loads all customers' camera settings once, during construction. It reads a JSON string stored
 * under CAMERA_SETTINGS_KEY through the adapter and parses it with Gson into an in-memory
 * MultiCustomerCameraSettings. After that, every getter and setter works on that object.
 * saveCameraSettings serializes the whole object back under the same key. The only difference from
 * the MVTU implementation is that key, so the two keep independent settings side by side in one
 * preferences file.
 */
package com.lorvirio.alarmmobile.android.feature.video.databases

import android.content.Context

import com.lorvirio.alarmmobile.android.businessobject.video.MultiCustomerCameraSettings
import com.lorvirio.alarmmobile.util.GsonWrapper
import com.google.gson.Gson

class LocalCameraSettingsManagerImpl(
    context: Context,
    dependencyProvider: LocalCameraSettingsDependencyProvider = LocalCameraSettingsDependencyProvider()
) : LocalCameraSettingsManager {
    val gson: Gson = GsonWrapper.gson
    /**
     * Kotlin initializes properties in declaration order. This must stay above
     * multiCustomerCameraSettings, whose initializer reads through the adapter.
     */
    override val cameraSettingsAdapter: CameraSettingsAdapter = dependencyProvider.provideCameraSettingsAdapter(context)
    /**
     * On first run the adapter returns "{}", so Gson returns an object instance rather than null.
     */
    override val multiCustomerCameraSettings: MultiCustomerCameraSettings =
        gson.fromJson<MultiCustomerCameraSettings>(cameraSettingsAdapter.getAllCustomersVideoCameraSettings(CAMERA_SETTINGS_KEY), MultiCustomerCameraSettings::class.java)

    override fun getLastLiveCameraSelectedMac(customerId: Int, defaultCameraMac: String): String {
        return multiCustomerCameraSettings.getCameraSettingForCustomer(customerId)
            .getLastLiveCameraSelectedMac(defaultCameraMac)
    }

    override fun getLastViewedCameraGroupId(customerId: Int): Long {
        return multiCustomerCameraSettings.getCameraSettingForCustomer(customerId)
            .getLastViewedCameraGroupId()
    }

    /**
     * Writes every customer's settings in a single JSON string. Changes made since construction
     * are not persisted until this runs.
     */
    override fun saveCameraSettings() {
        val json = gson.toJson(multiCustomerCameraSettings)
        cameraSettingsAdapter.saveAllCustomersVideoCameraSettings(CAMERA_SETTINGS_KEY, json)
    }

    override fun setLastLiveCameraGroupSelectedId(
        customerId: Int,
        cameraGroupId: String,
        clearSelectedCamera: Boolean
    ) {
        // clearSelectedCamera is passed through unchanged, and the customer's settings object
        // decides what it does.
        multiCustomerCameraSettings.getCameraSettingForCustomer(customerId)
            .setLastLiveCameraGroupSelectedId(cameraGroupId, clearSelectedCamera)
    }

    override fun setLastLiveCameraSelectedMac(customerId: Int, cameraMac: String) {
        multiCustomerCameraSettings.getCameraSettingForCustomer(customerId)
            .setLastLiveCameraSelectedMac(cameraMac)
    }

    override fun setLastViewedCameraGroupId(customerId: Int, groupId: Long) {
        multiCustomerCameraSettings.getCameraSettingForCustomer(customerId)
            .setLastViewedCameraGroupId(groupId)
    }

    companion object {
        private const val CAMERA_SETTINGS_KEY = "CAMERA_SETTINGS_KEY"
    }
}
