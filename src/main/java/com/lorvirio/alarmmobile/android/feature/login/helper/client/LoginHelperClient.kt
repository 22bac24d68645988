/*
 * Declares the login-help client calls that queue a setup-email or account-recovery request.
 */
package com.lorvirio.alarmmobile.android.feature.login.helper.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface LoginHelperClient : AlarmClient {
    fun doSendEmailRequest(userLogin: String)

    fun doRecoverUsernameOrPasswordRequest(userLogin: String)
}
