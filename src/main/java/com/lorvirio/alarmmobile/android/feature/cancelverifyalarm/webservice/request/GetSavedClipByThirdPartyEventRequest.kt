/*
 * Builds the token-based call that fetches the saved clip linked to a third-party event for the
 * cancel and verify alarm flows. The constructor queues the event id as post data. getAction and
 * useJson tell the base request which action to call and that the reply is JSON. doExtractResponse
 * then reads the whole body into a GetSavedClipByThirdPartyEventResponse.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.request

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.GetSavedClipByThirdPartyEventResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okhttp3.Response
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

/*
    Method used for CancelAlarm & VerifyAlarm
 */
class GetSavedClipByThirdPartyEventRequest(customerId: Int, thirdPartyEventId: Long) : BaseTokenRequest<GetSavedClipByThirdPartyEventResponse>(
        customerId) {

    init {
        // The id is sent as its decimal string, so 42L becomes "42".
        setPostData("ThirdPartyEventId", thirdPartyEventId.toString())
    }

    override fun getAction(): String = "GetSavedClipByThirdPartyEvent"

    override fun useJson(): Boolean = true

    override fun doExtractResponse(response: Response): GetSavedClipByThirdPartyEventResponse? {
        val stream: InputStream? = response.body?.byteStream()
        val parser = JSONParser
        val debug = getBuildConfigHelper().isDebug()
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        try {
        val builder = StringBuilder()
        // Read lines until the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        // readLine strips line breaks, so the joined text has none. That is harmless for JSON,
        // where breaks outside strings are only whitespace.
        val json = builder.toString()
        if (debug) {
            BaseLogger.pi(json)
        }
        // A body of the JSON literal null yields a null result, and malformed JSON throws. In both
        // cases the finally block still runs.
        return parser.moshi.adapter(GetSavedClipByThirdPartyEventResponse::class.java).fromJson(json)
        } finally {
            stream?.close()
            reader.close()
            bufferedReader.close()
            response.close()
        }
    }
}
