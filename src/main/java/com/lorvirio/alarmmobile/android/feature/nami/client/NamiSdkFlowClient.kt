/*
 * Declares the suspending calls of the Nami SDK flow: create an account, read its status, fetch
 * the SDK configuration and generate a session code. Each result is nullable, so callers must
 * handle null. NamiSdkFlowClientImpl implements it.
 */
package com.lorvirio.alarmmobile.android.feature.nami.client

import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.GenerateNamiSessionCodeResponse
import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.GetNamiSdkConfigurationResponse
import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.NamiCreateAccountResponse
import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.NamiGetAccountStatusResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface NamiSdkFlowClient : AlarmClient {
    suspend fun doCreateNamiAccountRequest(): NamiCreateAccountResponse?
    suspend fun doGetNamiAccountStatusRequest(): NamiGetAccountStatusResponse?
    suspend fun doGetSdkConfigurationRequest(): GetNamiSdkConfigurationResponse?
    suspend fun doGenerateNamiSessionCodeRequest(): GenerateNamiSessionCodeResponse?
}
