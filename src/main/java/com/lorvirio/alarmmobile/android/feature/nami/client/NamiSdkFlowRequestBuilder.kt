/*
 * Creates the four Nami request objects, each from the given multi-system access manager. Every
 * call returns a new instance and nothing is cached. NamiSdkFlowClientImpl receives this builder
 * through its constructor, so request construction can be swapped there without changing the
 * client's calls.
 */
package com.lorvirio.alarmmobile.android.feature.nami.client

import com.lorvirio.alarmmobile.android.feature.nami.webservices.request.GenerateNamiSessionCodeRequest
import com.lorvirio.alarmmobile.android.feature.nami.webservices.request.GetNamiSdkConfigurationRequest
import com.lorvirio.alarmmobile.android.feature.nami.webservices.request.NamiCreateAccountRequest
import com.lorvirio.alarmmobile.android.feature.nami.webservices.request.NamiGetAccountStatusRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

internal class NamiSdkFlowRequestBuilder {
    /**
     * The manager is passed on each call rather than held, so one builder can serve clients with
     * different managers.
     */
    fun buildCreateNamiAccountRequest(msaManager: IMultiSystemAccessManager): NamiCreateAccountRequest {
        return NamiCreateAccountRequest(msaManager)
    }

    fun buildGetNamiAccountStatusRequest(msaManager: IMultiSystemAccessManager): NamiGetAccountStatusRequest {
        return NamiGetAccountStatusRequest(msaManager)
    }

    fun buildGetNamiSdkConfigurationRequest(msaManager: IMultiSystemAccessManager): GetNamiSdkConfigurationRequest {
        return GetNamiSdkConfigurationRequest(msaManager)
    }

    fun buildGenerateNamiSessionCodeRequest(msaManager: IMultiSystemAccessManager): GenerateNamiSessionCodeRequest {
        return GenerateNamiSessionCodeRequest(msaManager)
    }
}
