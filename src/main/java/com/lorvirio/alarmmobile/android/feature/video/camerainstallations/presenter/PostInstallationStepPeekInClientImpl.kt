/*
 * Queues the peek-in step's signal strength and network info requests for the selected customer,
 * and treats only those two as relevant updates.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.request.GetNetworkInfoRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice.GetSignalStrengthRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class PostInstallationStepPeekInClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), PostInstallationStepPeekInClient {
    /**
     * Compares the request name with the canonical names of the two request classes; any other
     * name, null included, counts as not relevant.
     */
    override fun isUpdateRelevant(requestName: String?): Boolean {
        return requestName in relevantRequests
    }

    private val relevantRequests = listOf(
        GetSignalStrengthRequest::class.java.canonicalName,
        GetNetworkInfoRequest::class.java.canonicalName)

    override fun doRequestSignalStrength(cameraId: Int) {
        // Both requests read the selected customer id at call time, so they target whichever
        // customer is selected when the request is made.
        queueBaseModelRequest(GetSignalStrengthRequest(mAppNetworkInterface.selectedCustomerId, cameraId))
    }

    override fun doRequestNetworkInfo(cameraId: Int) {
        queueBaseModelRequest(GetNetworkInfoRequest(mAppNetworkInterface.selectedCustomerId, cameraId))
    }

}
