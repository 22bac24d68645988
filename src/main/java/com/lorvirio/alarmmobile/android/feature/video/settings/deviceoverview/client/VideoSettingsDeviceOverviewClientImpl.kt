/*
 * Implements the overview client's suspend calls. Each one builds a request for the currently
 * selected customer and awaits its response from coroutinesSyncResponseHandler, so callers get the
 * parsed response in place of a callback. The queued signal, status and network requests, and
 * their caching, are inherited from VideoSettingsDeviceClientImpl, which is handed the shared
 * cache. isUpdateRelevant adds the five request types used here and defers every other name to the
 * parent.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.client

import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCache
import com.lorvirio.alarmmobile.android.feature.video.settings.client.VideoSettingsDeviceClientImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.request.SetCameraNameRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response.SetCameraNameResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.main.webservice.GetVideoSettingsCameraListRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.main.webservice.GetVideoSettingsCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.request.DeleteCameraRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetDoorbellCameraListRequest
import com.lorvirio.alarmmobile.android.webservice.response.DeleteCameraResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * videoSettingsCache is only passed to the parent; nothing in this class reads or writes cache
 * entries, so the results of these suspend calls are not cached.
 */
class VideoSettingsDeviceOverviewClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    videoSettingsCache: VideoSettingsCache,
) : VideoSettingsDeviceClientImpl(application, requestProcessor, listener, videoSettingsCache),
    VideoSettingsDeviceOverviewClient {

    override suspend fun doSetCameraNameRequest(deviceId: Int, name: String): SetCameraNameResponse {
        // The selected customer id is read at call time, so each request targets whichever
        // customer is selected when it is built.
        val request = SetCameraNameRequest(
            mAppNetworkInterface.selectedCustomerId,
            deviceId,
            name,
        )

        // Suspends until the handler yields a response; any failure surfaces however that handler
        // reports it.
        return coroutinesSyncResponseHandler.getResponse(request)
    }

    override suspend fun deleteDevice(deviceId: Int): DeleteCameraResponse {
        val request = DeleteCameraRequest(
            id = mAppNetworkInterface.selectedCustomerId,
            deviceId = deviceId,
        )

        return coroutinesSyncResponseHandler.getResponse(request)
    }

    override suspend fun getCameraList(): GetCameraListResponse {
        val request = GetCameraListRequest(mAppNetworkInterface.selectedCustomerId)
        return coroutinesSyncResponseHandler.getResponse(request)
    }

    override suspend fun getDoorbellList(): GetDoorbellCameraListResponse {
        val request = GetDoorbellCameraListRequest(mAppNetworkInterface.selectedCustomerId)
        return coroutinesSyncResponseHandler.getResponse(request)
    }

    override suspend fun getSettingsDeviceList(): GetVideoSettingsCameraListResponse {
        val request = GetVideoSettingsCameraListRequest(mAppNetworkInterface.selectedCustomerId)
        return coroutinesSyncResponseHandler.getResponse(request)
    }

    /**
     * Lists the five request types issued by the suspend methods; any other name goes to the
     * parent check, which covers the signal, status and network requests.
     */
    override fun isUpdateRelevant(className: String): Boolean {
        return when {
            className == DeleteCameraRequest::class.java.canonicalName -> true
            className == GetCameraListRequest::class.java.canonicalName -> true
            className == GetDoorbellCameraListRequest::class.java.canonicalName -> true
            className == GetVideoSettingsCameraListRequest::class.java.canonicalName -> true
            className == SetCameraNameRequest::class.java.canonicalName -> true
            else -> super.isUpdateRelevant(className)
        }
    }
}
