/*
 * Defines the shared behavior of local camera settings managers. Implementers supply a storage
 * adapter and an in-memory MultiCustomerCameraSettings, and the default methods read and change
 * per-customer and per-camera values in that object. Those setters only change memory, and nothing
 * reaches storage until saveCameraSettings runs, so callers must call it after any changes they
 * want kept. The instruction-dialog flag methods are the exception: they go straight to the
 * adapter and do not depend on saveCameraSettings.
 */
package com.lorvirio.alarmmobile.android.feature.video.databases

import com.lorvirio.alarmmobile.android.businessobject.video.CameraSettings
import com.lorvirio.alarmmobile.android.businessobject.video.MultiCustomerCameraSettings
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.core.util.BaseLogger

/*This is for saving a customer's local settings for cameras, specific to a local app instance.
 */
interface LocalCameraSettingsManager {
    /**
     * Storage backend. It also answers the dialog-flag methods directly.
     */
    val cameraSettingsAdapter: CameraSettingsAdapter
    /**
     * All customers' settings held in memory, looked up per customer id. The volume and group-map
     * methods work on this object.
     */
    val multiCustomerCameraSettings: MultiCustomerCameraSettings

    /**
     * Gets the camera's server-provided default volume, or 0.0 with an error logged when that
     * information is null. It then passes the default to the stored per-camera settings' getter,
     * which produces the result.
     */
    fun getUpstreamCameraSpeakerVolume(customerId: Int, cameraListItem: CameraListItem): Float {
        var defaultVolume = 0.0f
        val upstreamCameraAudioVolumeInfo = cameraListItem.defaultUpstreamAudioVolume

        if (upstreamCameraAudioVolumeInfo == null) {
            BaseLogger.e("Camera volume information can't be null")
        } else {
            defaultVolume = upstreamCameraAudioVolumeInfo.defaultValue
        }

        // The MAC address is the lookup key for per-camera settings. A camera with a null MAC
        // returns 0.0 without any lookup, even when a default volume was found.
        return cameraListItem.macAddress?.let {
            getCameraSettingsForCamera(customerId, it)
                .getUpstreamCameraSpeakerVolume(defaultVolume)
        } ?:
        0.0f
    }

    /**
     * With a null MAC address this does nothing. Otherwise the volume changes only in memory until
     * saveCameraSettings is called.
     */
    fun setUpstreamCameraSpeakerVolume(customerId: Int, cameraListItem: CameraListItem, volume: Float) {
        cameraListItem.macAddress?.let {
            getCameraSettingsForCamera(customerId, it).setUpstreamCameraSpeakerVolume(volume)
        }
    }

    /**
     * Abstract here. Both implementations delegate these to the customer's entry in
     * multiCustomerCameraSettings.
     */
    fun setLastLiveCameraSelectedMac(customerId: Int, cameraMac: String)
    fun getLastLiveCameraSelectedMac(customerId: Int, defaultCameraMac: String) : String
    fun setLastViewedCameraGroupId(customerId: Int, groupId: Long)
    fun getLastViewedCameraGroupId(customerId: Int): Long
    fun setLastLiveCameraGroupSelectedId(customerId: Int, cameraGroupId: String, clearSelectedCamera: Boolean)
    /**
     * Assigns the whole group-to-model map for the customer, replacing the previous map rather
     * than merging into it.
     */
    fun setLastViewCameraModelForEachGroup(customerId: Int, groupIdToCameraModelMap: Map<Long, String>) {
        multiCustomerCameraSettings
            .getCameraSettingForCustomer(customerId)
            .lastViewCameraModelForEachGroup = groupIdToCameraModelMap
    }
    fun getLastViewCameraModelForEachGroup(customerId: Int): Map<Long, String> {
        return multiCustomerCameraSettings
            .getCameraSettingForCustomer(customerId)
            .lastViewCameraModelForEachGroup
    }

    /**
     * Removes one group's entry from the customer's existing map in place. Entries for other
     * groups are left alone.
     */
    fun removeLastViewCameraForGroup(customerId: Int, groupId: Long) {
        multiCustomerCameraSettings
            .getCameraSettingForCustomer(customerId)
            .lastViewCameraModelForEachGroup
            .remove(groupId)
    }

    /**
     * These six dialog-flag methods pass straight through to the adapter and skip the in-memory
     * settings object.
     */
    fun hasShownPantiltInstructionDialog(): Boolean = cameraSettingsAdapter.hasShownPantiltInstructionDialog()

    fun showedPantiltInstructionDialog() = cameraSettingsAdapter.showedPantiltInstructionDialog()

    fun hasShownSingleTapToExpandInstructionDialog(): Boolean = cameraSettingsAdapter.hasShownSingleTapToExpandInstructionDialog()

    fun showedSingleTapToExpandInstructionDialog() = cameraSettingsAdapter.showedSingleTapToExpandInstructionDialog()

    fun hasShownSeasonalOverlayInstructionDialog(): Boolean =
        cameraSettingsAdapter.hasShownSeasonalInstructionDialog()

    fun showedSeasonalOverlayInstructionDialog() =
        cameraSettingsAdapter.showedSeasonalInstructionInstructionDialog()

    /**
     * LocalCameraSettingsManagerImpl and MVTULocalCameraSettingsManagerImpl serialize
     * multiCustomerCameraSettings to JSON and write it through the adapter, each under its own
     * key.
     */
    fun saveCameraSettings()

    /**
     * Walks from the customer's entry to the camera matching the MAC and returns its settings.
     * Both volume methods read and write through this lookup.
     */
    private fun getCameraSettingsForCamera(customerId: Int, mac: String): CameraSettings {
        return multiCustomerCameraSettings
            .getCameraSettingForCustomer(customerId)
            .getCameraForMac(mac).cameraSettings
    }
}
