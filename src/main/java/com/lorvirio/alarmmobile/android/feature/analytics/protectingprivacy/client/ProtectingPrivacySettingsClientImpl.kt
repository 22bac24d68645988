/*
 * Reports a third-party analytics auth status and analytic status by wrapping both ints in a
 * SetThirdPartyAnalyticsAuthStatusRequest and handing it to the inherited queueBaseModelRequest.
 * The application, request processor and listener pass straight to AlarmClientImpl.
 * isUpdateRelevant compares an update's class name with the canonical name of that same request
 * class, so only updates for this request count as relevant to this client.
 */
package com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.client

import com.lorvirio.alarmmobile.android.feature.analytics.webservice.request.SetThirdPartyAnalyticsAuthStatusRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * Client implementation to handle sending auth status updates for the Protecting Privacy feature.
 */
class ProtectingPrivacySettingsClientImpl(application: AlarmApplication,
                                          requestProcessor: IRequestProcessor,
                                          clientListener: AlarmClient.AlarmClientListener
) :
    AlarmClientImpl(
        application,
        requestProcessor,
        clientListener
    ), ProtectingPrivacySettingsClient {

    /**
     * @see ProtectingPrivacySettingsClient.sendThirdPartyAnalyticsAuthStatusRequest
     */
    override fun sendThirdPartyAnalyticsAuthStatusRequest(authStatus: Int, analyticStatus: Int) {
        // Both ints pass through unchanged and in the same order, so the caller decides what each
        // number means.
        val request =
            SetThirdPartyAnalyticsAuthStatusRequest(
            authStatus,
            analyticStatus)
        queueBaseModelRequest(request)
    }

    /**
     * @see AlarmClient.isUpdateRelevant
     */
    override fun isUpdateRelevant(className: String?): Boolean =
        SetThirdPartyAnalyticsAuthStatusRequest::class.java.canonicalName == className

}
