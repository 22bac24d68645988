/*
 * Sends a token request, with no extra post data, that completes intercom enrollment for the given
 * tenant. useJson returns true, so the reply goes through doExtractResponse. There JSONParser maps
 * the body stream onto CompleteIntercomTenantEnrollmentResponse.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.CompleteIntercomTenantEnrollmentResponse
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okhttp3.Response

/**
 * Sends request for completing intercom tenant enrollment.
 *
 */
class CompleteIntercomTenantEnrollmentRequest(tenantId: Int)
    : BaseTokenRequest<CompleteIntercomTenantEnrollmentResponse>(tenantId) {

    override fun useJson(): Boolean = true

    override fun getAction(): String {
        return "CompleteIntercomTenantEnrollment"
    }

    override fun doExtractResponse(response: Response): CompleteIntercomTenantEnrollmentResponse {
        // The stream is null when the response has no body, and it is handed to JSONParser as is.
        val inputStream = response.body?.byteStream()
        return JSONParser.parseJSONResponse<CompleteIntercomTenantEnrollmentResponse>(
            inputStream,
            CompleteIntercomTenantEnrollmentResponse::class.java,
            getBuildConfigHelper().isDebug,
            response
        )
    }
}
