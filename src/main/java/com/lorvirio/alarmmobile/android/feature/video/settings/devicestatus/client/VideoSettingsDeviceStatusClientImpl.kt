/*
 * Sends the status history request through the queue inherited from VideoSettingsDeviceClientImpl,
 * and widens the parent's relevance check to include that request. Every action the parent already
 * accepts still counts.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.client

import androidx.core.os.bundleOf
import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCache
import com.lorvirio.alarmmobile.android.feature.video.settings.client.VideoSettingsDeviceClientImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice.GetDeviceStatusHistoryRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

class VideoSettingsDeviceStatusClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    videoSettingsCache: VideoSettingsCache,
) : VideoSettingsDeviceClientImpl(application, requestProcessor, listener, videoSettingsCache),
    VideoSettingsDeviceStatusClient {

    /**
     * Builds the request from the currently selected customer and the given device. The same
     * deviceId also travels in the bundle queued with the request.
     */
    override fun getDeviceStatusHistory(deviceId: Int) {
        queueBaseModelRequest(
            GetDeviceStatusHistoryRequest(
                id = mAppNetworkInterface.selectedCustomerId,
                deviceId = deviceId,
            ),
            bundleOf("deviceId" to deviceId),
        )
    }

    /**
     * Matches the request class's canonical name, so any other action falls through to the
     * parent's check.
     */
    override fun isUpdateRelevant(action: String): Boolean =
        action == GetDeviceStatusHistoryRequest::class.java.canonicalName || super.isUpdateRelevant(action)
}
