/*
 * Works like LocalCameraSettingsManagerImpl, but reads and writes its JSON under
 * MVTU_CAMERA_SETTINGS_KEY. Its settings therefore stay separate from the non-MVTU ones in the
 * same preferences file. The constructor parses the stored JSON with Gson into an in-memory
 * MultiCustomerCameraSettings. Getters and setters work only on that object, and
 * saveCameraSettings serializes all of it back through the adapter under the MVTU key.
 */
package com.lorvirio.alarmmobile.android.feature.video.databases

import android.content.Context

import com.lorvirio.alarmmobile.android.businessobject.video.MultiCustomerCameraSettings
import com.lorvirio.alarmmobile.util.GsonWrapper
import com.google.gson.Gson

class MVTULocalCameraSettingsManagerImpl(
    context: Context,
    dependencyProvider: LocalCameraSettingsDependencyProvider = LocalCameraSettingsDependencyProvider()
) : LocalCameraSettingsManager {
    val gson: Gson = GsonWrapper.gson
    /**
     * Must be declared before multiCustomerCameraSettings, because Kotlin runs property
     * initializers in order and the next initializer reads through this adapter.
     */
    override val cameraSettingsAdapter: CameraSettingsAdapter = dependencyProvider.provideCameraSettingsAdapter(context)
    /**
     * The adapter returns "{}" when the MVTU key was never written, so the first run parses to an
     * object instance rather than null.
     */
    override val multiCustomerCameraSettings: MultiCustomerCameraSettings =
        gson.fromJson<MultiCustomerCameraSettings>(cameraSettingsAdapter.getAllCustomersVideoCameraSettings(MVTU_CAMERA_SETTINGS_KEY), MultiCustomerCameraSettings::class.java)

    override fun getLastLiveCameraSelectedMac(customerId: Int, defaultCameraMac: String): String {
        return multiCustomerCameraSettings.getCameraSettingForCustomer(customerId)
            .getLastLiveCameraSelectedMac(defaultCameraMac)
    }

    override fun getLastViewedCameraGroupId(customerId: Int): Long {
        return multiCustomerCameraSettings.getCameraSettingForCustomer(customerId)
            .getLastViewedCameraGroupId()
    }

    /**
     * Persists all customers at once under the MVTU key. Nothing is stored before this call.
     */
    override fun saveCameraSettings() {
        val json = gson.toJson(multiCustomerCameraSettings)
        cameraSettingsAdapter.saveAllCustomersVideoCameraSettings(MVTU_CAMERA_SETTINGS_KEY, json)
    }

    override fun setLastLiveCameraGroupSelectedId(
        customerId: Int,
        cameraGroupId: String,
        clearSelectedCamera: Boolean
    ) {
        // The customer's settings object decides what clearSelectedCamera does; this method only
        // forwards it.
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
        private const val MVTU_CAMERA_SETTINGS_KEY = "MVTU_CAMERA_SETTINGS_KEY"
    }
}
