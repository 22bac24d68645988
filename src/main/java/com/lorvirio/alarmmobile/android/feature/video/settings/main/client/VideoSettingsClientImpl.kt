/*
 * Queues a camera list request for the currently selected customer through the inherited
 * AlarmClientImpl queue. isUpdateRelevant reports whether a given class name belongs to that
 * request type.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.client

import com.lorvirio.alarmmobile.android.feature.video.settings.main.webservice.GetVideoSettingsCameraListRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class VideoSettingsClientImpl (
        application: AlarmApplication,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), VideoSettingsClient {

    override fun doGetSimpleCameraListRequest() {
        // The customer id is read when the request is built, so changing the selected customer
        // affects only later requests.
        val getVideoSettingsCameraListRequest = GetVideoSettingsCameraListRequest(
                mAppNetworkInterface.selectedCustomerId
        )
        queueBaseModelRequest(getVideoSettingsCameraListRequest)
    }

    override fun isUpdateRelevant(className: String?): Boolean {
        // Compares canonical names, so null or any other request class yields false.
        return GetVideoSettingsCameraListRequest::class.java.canonicalName == className
    }
}
