/*
 * Adds suspend calls to the device client that return their typed response directly: renaming a
 * camera, deleting a device, and fetching the camera, doorbell and video-settings device lists.
 * These sit beside the inherited queued per-device requests, which return nothing, so their
 * results reach callers only through the client's update handling.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.client

import com.lorvirio.alarmmobile.android.feature.video.settings.client.VideoSettingsDeviceClient
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response.SetCameraNameResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.main.webservice.GetVideoSettingsCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.DeleteCameraResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse

interface VideoSettingsDeviceOverviewClient : VideoSettingsDeviceClient {

    suspend fun doSetCameraNameRequest(deviceId: Int, name: String): SetCameraNameResponse

    suspend fun deleteDevice(deviceId: Int): DeleteCameraResponse

    suspend fun getCameraList(): GetCameraListResponse
    suspend fun getDoorbellList(): GetDoorbellCameraListResponse

    suspend fun getSettingsDeviceList(): GetVideoSettingsCameraListResponse
}
