/*
 * Turns each client call into a web-service request object and hands it to queueBaseModelRequest
 * from the base client. Only those two request types are reported as relevant updates.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.client

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.AddEditFenceRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoFenceRadiusSizeSettingsRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class ConfirmHomeFenceClientImpl(application: AlarmApplication?, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener?
) : AlarmClientImpl(application, requestProcessor, listener), ConfirmHomeFenceClient {

    /**
     * Matching is by canonical class name, so a null or any other request name gives false.
     */
    public override fun isUpdateRelevant(requestName: String?): Boolean {
        return GetGeoFenceRadiusSizeSettingsRequest::class.java.canonicalName == requestName
                || AddEditFenceRequest::class.java.canonicalName == requestName
    }

    /**
     * Returns nothing, so no settings come back through this call itself.
     */
    override fun doGetGeoFenceRadiusSizeSettingsRequest(customerId: Int) {
        val request = GetGeoFenceRadiusSizeSettingsRequest(customerId)
        queueBaseModelRequest(request)
    }

    override fun doAddEditFenceRequest(addEditFenceParams: AddEditFenceParams) {
        // The params are copied in the constructor's positional order, and swapping the two Double
        // coordinates would still compile.
        val request = AddEditFenceRequest(
                addEditFenceParams.customerId,
                addEditFenceParams.fenceId,
                addEditFenceParams.fenceName,
                addEditFenceParams.centerLatitude,
                addEditFenceParams.centerLongitude,
                addEditFenceParams.insideRadius)

        queueBaseModelRequest(request)
    }
}
