/*
 * Wraps the static request factory in an instance method, so the client can be given a different
 * builder through its constructor. All five arguments are forwarded in the same order and are not
 * changed.
 */
package com.lorvirio.alarmmobile.android.feature.passwordlogin.client

import com.lorvirio.alarmmobile.android.webservice.request.LoginWithSessionRequest
import com.lorvirio.alarmmobile.android.webservice.request.RequestFactory
import com.lorvirio.alarmmobile.api.SessionInfoAdapter

class PasswordLoginRequestBuilder {
    fun buildLoginWithSessionRequest(
        sessionInfoAdapter: SessionInfoAdapter,
        customerId: Int,
        buildNumber: Int,
        cultureString: String,
        password: String
    ): LoginWithSessionRequest {
        return RequestFactory.createLoginWithSessionRequest(
            sessionInfoAdapter,
            customerId,
            buildNumber,
            cultureString,
            password
        )
    }
}
