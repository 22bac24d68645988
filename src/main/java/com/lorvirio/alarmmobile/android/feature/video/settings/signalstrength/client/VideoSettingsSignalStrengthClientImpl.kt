/*
 * Client that queues the signal strength history request and treats that request's updates as
 * relevant, besides those its parent client already accepts.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.client

import androidx.core.os.bundleOf
import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCache
import com.lorvirio.alarmmobile.android.feature.video.settings.client.VideoSettingsDeviceClientImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice.GetSignalStrengthHistoryRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

class VideoSettingsSignalStrengthClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    cache: VideoSettingsCache
) : VideoSettingsDeviceClientImpl(application, requestProcessor, listener, cache),
    VideoSettingsSignalStrengthClient {

    override fun getSignalStrengthHistory(deviceId: Int) {
        // The request carries the selected customer id and the device id; the device id is also
        // passed in a bundle under the key deviceId.
        queueBaseModelRequest(
            GetSignalStrengthHistoryRequest(mAppNetworkInterface.selectedCustomerId, deviceId),
            bundleOf("deviceId" to deviceId)
        )
    }

    /**
     * Matches by the request's canonical class name, then falls back to the parent's check.
     */
    override fun isUpdateRelevant(className: String) =
        className == GetSignalStrengthHistoryRequest::class.java.canonicalName ||
            super.isUpdateRelevant(className)
}
