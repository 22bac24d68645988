/*
 * Sends the GetSnapshotsByOVReadyEvents call for an account and a list of OVReadyEvent ids, and
 * decodes the JSON reply into a GetSnapshotsByOVReadyEventsResponse. The init block flattens the
 * ids into a single post field. doExtractResponse reads the full body as UTF-8 text, logs it in
 * debug builds, closes the streams and parses the text with the shared Moshi adapter.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetSnapshotsByOVReadyEventsResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okhttp3.Response
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

class GetSnapshotsByOVReadyEventsRequest(accountId: Int, ovReadyEventIds: List<Long>):
    BaseTokenRequest<GetSnapshotsByOVReadyEventsResponse>(accountId) {
    init {
        // StringUtils.buildLongList turns the whole id list into one value, which is posted under
        // the OVReadyEventIds key.
        val ids = StringUtils.buildLongList(ovReadyEventIds)
        this.setPostData("OVReadyEventIds", ids)
    }

    override fun getAction(): String {
        return "GetSnapshotsByOVReadyEvents"
    }

    override fun useJson(): Boolean {
        return true
    }

    override fun doExtractResponse(response: Response): GetSnapshotsByOVReadyEventsResponse? {
        val body = response.body
        val inputStream = body?.byteStream()
        val parser = JSONParser
        val isDebug = this.getBuildConfigHelper().isDebug
        val reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val jsonBuilder = StringBuilder()
        var line: String?
        // Reading stops at the end of the stream
        while (true) {
            line = bufferedReader.readLine()
            if(line == null) {
                break
            }
            // Line breaks are lost here because readLine strips them; in JSON they are only
            // whitespace between tokens.
            jsonBuilder.append(line)
        }
        inputStream?.close()
        reader.close()
        bufferedReader.close()
        val json = jsonBuilder.toString()
        if(isDebug) {
            BaseLogger.pi(json)
        }
        val adaptor = parser.moshi.adapter(GetSnapshotsByOVReadyEventsResponse::class.java)
        val result =  adaptor.fromJson(json)
        // The response is closed only after decoding, by which point its text has already been
        // copied into json.
        response.close()
        return result
    }
}
