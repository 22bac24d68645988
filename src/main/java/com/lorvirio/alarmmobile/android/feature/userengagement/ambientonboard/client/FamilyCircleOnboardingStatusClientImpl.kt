/*
 * Sends Family Circle onboarding status updates through the base client's request queue. The
 * request builder turns the customer id, status and step into a request object. isUpdateRelevant
 * then recognises that same request class when an update is reported by its class name.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client.AmbientCareReceiverRequestBuilder
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.SetFamilyCircleOnboardingStatusResponse
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.webservice.SetFamilyCircleOnboardingStatusRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * High-level client to perform Family Circle onboarding status requests.
 */
class FamilyCircleOnboardingStatusClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener?,
    private val requestBuilder: AmbientCareReceiverRequestBuilder = AmbientCareReceiverRequestBuilder()
) : AlarmClientImpl(application, requestProcessor, listener), FamilyCircleOnboardingStatusClient {

    /**
     * Only the exact canonical name of SetFamilyCircleOnboardingStatusRequest matches, so a null
     * name or a subclass's name gives false.
     */
    override fun isUpdateRelevant(requestClassName: String?): Boolean =
        SetFamilyCircleOnboardingStatusRequest::class.java.canonicalName == requestClassName

    override fun setFamilyCircleOnboardingStatus(
        customerId: Int,
        status: Int,
        step: Int,
        listener: BaseModelRequestListener<SetFamilyCircleOnboardingStatusResponse>?
    ) {
        // The request is queued rather than awaited: the method returns nothing, so the outcome
        // reaches the caller only through the listener, if one is given.
        queueBaseModelRequest(
            requestBuilder.buildSetFamilyCircleOnboardingStatusRequest(customerId, status, step),
            listener
        )
    }
}
