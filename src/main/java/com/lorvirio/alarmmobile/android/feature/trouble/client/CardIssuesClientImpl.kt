/*
 * Issues-card client. It queues geolocation settings requests through the base client and reports
 * interest only in model updates for that request type.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.client

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoLocationSettingsRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class CardIssuesClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), CardIssuesClient {

    /**
     * The name is compared with the request class's canonical name, so a null or any other name
     * gives false.
     */
    override fun isUpdateRelevant(modelClassName: String?): Boolean {
        return modelClassName == GetGeoLocationSettingsRequest::class.java.getCanonicalName()
    }

    /**
     * The same request object goes to both the queue and its listener. The inherited
     * mAppNetworkInterface serves as the listener's delegate.
     */
    override fun doGetGeoLocationSettingsRequest(requestId: Int) {
        val getGeoLocationSettingsRequest = GetGeoLocationSettingsRequest(requestId)

        queueBaseModelRequest(
            getGeoLocationSettingsRequest,
            GetGeoLocationSettingsRequestListener(
                getGeoLocationSettingsRequest,
                mAppNetworkInterface
            )
        )
    }
}
