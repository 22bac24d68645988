/*
 * Sends contact-name updates for Intercom enrollment by building an
 * UpdateIntercomContactNameRequest and queueing it on the shared request processor. Both update
 * methods pair the request with a BaseMicroApiRequestListener built from that same request, the
 * app network interface and the processor. Updates for other request classes are filtered out by
 * isUpdateRelevant.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.client

import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.webservice.request.UpdateIntercomContactNameRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener

/**
 * Implementation for network interaction for UpdateIntercomContactNameRequest.
 */
class IntercomEnrollmentEnterYourInfoClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), IntercomEnrollmentEnterYourInfoClient {

    /**
     * Compares canonical class names, so only results of UpdateIntercomContactNameRequest reach
     * the listener; a null className gives false.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return className == UpdateIntercomContactNameRequest::class.java.canonicalName
    }

    override fun doUpdateIntercomContactFirstAndLastNameRequest(firstName: String, lastName: String) {
        val updateContactNameRequest =
            UpdateIntercomContactNameRequest(firstName, lastName)
        queueBaseRequest(
            updateContactNameRequest,
            BaseMicroApiRequestListener(
                updateContactNameRequest,
                mAppNetworkInterface,
                mRequestProcessor
            )
        )
    }

    override fun doUpdateIntercomContactCompanyNameRequest(companyName: String) {
        // Passes null as the first constructor argument and the company name as the second, the
        // same slot that holds the last name above.
        val updateContactNameRequest =
            UpdateIntercomContactNameRequest(null, companyName)
        queueBaseRequest(
            updateContactNameRequest,
            BaseMicroApiRequestListener(
                updateContactNameRequest,
                mAppNetworkInterface,
                mRequestProcessor
            )
        )
    }
}
