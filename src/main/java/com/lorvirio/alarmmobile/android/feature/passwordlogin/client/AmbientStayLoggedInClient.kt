/*
 * Declares the client contract for logging in with the current session and a password; the
 * listener defaults to null, so callers can queue the request without a callback.
 */
package com.lorvirio.alarmmobile.android.feature.passwordlogin.client

import com.lorvirio.alarmmobile.android.webservice.response.LoginWithSessionResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

interface AmbientStayLoggedInClient : AlarmClient {
    fun doLoginWithSessionRequest(
        customerId: Int,
        buildNumber: Int,
        cultureString: String,
        password: String,
        listener: BaseModelRequestListener<LoginWithSessionResponse>? = null
    )
}
