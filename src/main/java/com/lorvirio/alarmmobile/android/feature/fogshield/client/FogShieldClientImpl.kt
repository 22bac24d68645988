/*
 * Extends AlarmClientImpl, passing the application, request processor and listener through
 * unchanged. It adds only the rule for which API names count as relevant updates.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.client

import com.lorvirio.alarmmobile.android.feature.fogshield.webservice.request.GetFogShieldDeviceGroupsRequest
import com.lorvirio.alarmmobile.android.feature.fogshield.webservice.request.SendFogShieldCommandRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class FogShieldClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
): AlarmClientImpl(application, requestProcessor, listener), FogShieldClient {

    /**
     * True only when apiName exactly equals the canonical class name of
     * GetFogShieldDeviceGroupsRequest or SendFogShieldCommandRequest; any other name, including a
     * simple class name, returns false.
     */
    override fun isUpdateRelevant(apiName: String): Boolean {
        return apiName == GetFogShieldDeviceGroupsRequest::class.java.canonicalName ||
               apiName == SendFogShieldCommandRequest::class.java.canonicalName
    }

}
