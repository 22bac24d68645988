/*
 * Sends the PostAlarmAnalyticsOptOut action for the given sid, adds no post data of its own, and
 * converts the JSON reply into PostAlarmAnalyticsOptOutResponse.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.request

import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.response.PostAlarmAnalyticsOptOutResponse
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.IOException
import okhttp3.Response

class PostAlarmAnalyticsOptOutRequest(sid: Int) : BaseTokenRequest<PostAlarmAnalyticsOptOutResponse>(sid) {

    override fun getAction(): String {
        return "PostAlarmAnalyticsOptOut"
    }

    override fun useJson(): Boolean {
        return true
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): PostAlarmAnalyticsOptOutResponse? {
        // A missing body yields null here rather than an exception, and that null goes straight to
        // the parser together with the debug flag from the build config helper.
        val rawBody = response.body?.byteStream()
        val parser = JSONParser
        val result: PostAlarmAnalyticsOptOutResponse? = parser.parse(rawBody, getBuildConfigHelper().isDebug)
        // Must follow parse, because closing the Response also closes the stream being
        // parsed.
        response.close()
        return result
    }

}
