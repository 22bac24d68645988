/*
 * Requests the GetAlarmRecapTriggerInfo action for a user through the token-request base class and
 * asks for JSON. It parses the reply body into a GetAlarmRecapTriggerDataResponse.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okhttp3.Response
import java.io.InputStream

class GetAlarmRecapTriggerDataRequest(userId: Int) :
        BaseTokenRequest<GetAlarmRecapTriggerDataResponse>(userId) {

    override fun getAction(): String = "GetAlarmRecapTriggerInfo"

    override fun doExtractResponse(
            response: Response
    ): GetAlarmRecapTriggerDataResponse {

        // A response with no body yields a null stream, which goes to the parser unchanged.
        val responseStream: InputStream? = response.body?.byteStream()

        val out = JSONParser.parseJSONResponse(
                responseStream, GetAlarmRecapTriggerDataResponse::class.java, getBuildConfigHelper().isDebug(), response)

        // Closed only after parsing, because the parser reads the body stream first.
        response.close()

        return out
    }

    override fun useJson(): Boolean = true
}
