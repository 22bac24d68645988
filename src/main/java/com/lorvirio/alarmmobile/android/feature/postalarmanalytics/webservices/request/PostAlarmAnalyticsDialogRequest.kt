/*
 * Sends the PostAlarmAnalyticsDialog action with no post data beyond what the token base request
 * adds, and parses the JSON reply into PostAlarmAnalyticsDialogResponse.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.request

import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.response.PostAlarmAnalyticsDialogResponse
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.IOException
import okhttp3.Response

class PostAlarmAnalyticsDialogRequest(sid: Int) : BaseTokenRequest<PostAlarmAnalyticsDialogResponse>(sid) {

    override fun getAction(): String {
        return "PostAlarmAnalyticsDialog"
    }

    override fun useJson(): Boolean {
        return true
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): PostAlarmAnalyticsDialogResponse? {
        // A response without a body gives a null stream, which is handed to the parser unchanged;
        // the response is closed only after parsing has read the stream.
        val rawBody = response.body?.byteStream()
        val parser = JSONParser
        val result: PostAlarmAnalyticsDialogResponse? = parser.parse(rawBody, getBuildConfigHelper().isDebug)
        response.close()
        return result
    }

}
