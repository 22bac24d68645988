/*
 * Sends the Nest properties request for the selected customer through the shared AlarmClientImpl
 * request queue. The response goes to a NestPropertiesRequestListener obtained from the request
 * provider. isUpdateRelevant accepts only an update key equal to GetNestPropertiesRequest's
 * canonical class name.
 */
package com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties

import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetNestPropertiesRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class NestPropertiesAlarmClientImpl(
    private val nestRequestProvider: NestPropertiesRequestProvider,
    application: AlarmApplication,
    requestProcessor: IRequestProcessor
) :
    AlarmClientImpl(application, requestProcessor, null), NestPropertiesAlarmClient {

    override fun isUpdateRelevant(pUpdateKey: String?): Boolean {
        return GetNestPropertiesRequest::class.java.canonicalName == pUpdateKey
    }

    override fun doGetNestPropertiesRequest() {

        val getNestPropertiesRequest = GetNestPropertiesRequest(mAppNetworkInterface.selectedCustomerId)
        // The provider returns null until a manager has been set on it, and then nothing is
        // queued, so no response will complete the manager's future.
        nestRequestProvider.getNestRequestListener(getNestPropertiesRequest)?.let {
            queueBaseModelRequest(getNestPropertiesRequest, it)
        }
    }
}
