/*
 * Implements NamiSdkFlowClient by pairing a request builder with the inherited
 * coroutinesSyncResponseHandler. Each call builds a fresh request from the multi-system access
 * manager and then awaits getMicroApiResponse for it. The four methods have the same shape and
 * differ only in request and response type. Collaborators default to new instances, so a caller
 * may pass only the application and listener. The presenter also supplies its own processor and
 * manager.
 */
package com.lorvirio.alarmmobile.android.feature.nami.client

import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.GenerateNamiSessionCodeResponse
import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.GetNamiSdkConfigurationResponse
import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.NamiCreateAccountResponse
import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.NamiGetAccountStatusResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

internal class NamiSdkFlowClientImpl(
    application: AlarmApplication?,
    listener: AlarmClient.AlarmClientListener?,
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val requestBuilder: NamiSdkFlowRequestBuilder = NamiSdkFlowRequestBuilder()
) : AlarmClientImpl(application, requestProcessor, listener), NamiSdkFlowClient {

    /**
     * Every request gets the msaManager fixed at construction, so all four calls share it.
     */
    override suspend fun doCreateNamiAccountRequest(): NamiCreateAccountResponse? {
        return coroutinesSyncResponseHandler.getMicroApiResponse(requestBuilder.buildCreateNamiAccountRequest(msaManager))
    }

    override suspend fun doGetNamiAccountStatusRequest(): NamiGetAccountStatusResponse? {
        return coroutinesSyncResponseHandler.getMicroApiResponse(requestBuilder.buildGetNamiAccountStatusRequest(msaManager))
    }

    override suspend fun doGetSdkConfigurationRequest(): GetNamiSdkConfigurationResponse? {
        return coroutinesSyncResponseHandler.getMicroApiResponse(requestBuilder.buildGetNamiSdkConfigurationRequest(msaManager))
    }

    override suspend fun doGenerateNamiSessionCodeRequest(): GenerateNamiSessionCodeResponse? {
        return coroutinesSyncResponseHandler.getMicroApiResponse(requestBuilder.buildGenerateNamiSessionCodeRequest(msaManager))
    }

    /**
     * Returns false for every update string, so this client treats no update as relevant.
     */
    override fun isUpdateRelevant(update: String?): Boolean = false
}
