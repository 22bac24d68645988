/*
 * Queues a login validation request built from the selected customer id and the given email. The
 * typed response is routed to the caller's listener, so the call returns immediately with nothing.
 * isUpdateRelevant accepts only this request's class name, so updates for other request types are
 * ignored.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.ValidateAmbientCareReceiverLoginRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.ValidateAmbientCareReceiverLoginResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * Client for Validate Ambient Care Receiver Login Request.
 *
 * @constructor Creates Validate Ambient Care Receiver Login Client.
 * @param application The Alarm Application context.
 * @param requestProcessor The request processor instance.
 * @param clientListener The listener.
 */
class ValidateAmbientCareReceiverLoginClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    clientListener: AlarmClient.AlarmClientListener,
    private val requestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder()
) : AlarmClientImpl(application, requestProcessor, clientListener), ValidateAmbientCareReceiverLoginClient {

    override fun isUpdateRelevant(className: String?): Boolean {
        // Compares the name with the canonical name of ValidateAmbientCareReceiverLoginRequest. A
        // null className or any other class yields false.
        return className == ValidateAmbientCareReceiverLoginRequest::class.java.canonicalName
    }

    override fun doValidateAmbientCareReceiverLoginRequest(
        emailAddress: String,
        listener: BaseModelRequestListener<ValidateAmbientCareReceiverLoginResponse>?
    ) {
        // The customer id is read when the request is built, so it reflects the customer selected
        // at call time. The request is queued whether or not a listener is given.
        queueBaseModelRequest(
            requestBuilder.buildValidateAmbientCareReceiverLoginRequest(
                mAppNetworkInterface.selectedCustomerId,
                emailAddress
            ),
            listener
        )
    }
}
