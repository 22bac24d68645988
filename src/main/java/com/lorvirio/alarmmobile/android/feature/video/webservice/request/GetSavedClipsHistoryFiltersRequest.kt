/*
 * Builds the GetSavedClipsHistoryFilters call for one account with a clip type filter, and turns
 * the JSON reply into a GetSavedClipsHistoryFiltersResponse. The init block stores the filter as
 * post data. doExtractResponse then reads the whole body into a string, logs it in debug builds,
 * closes the streams and decodes the text with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetSavedClipsHistoryFiltersResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okhttp3.Response
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

class GetSavedClipsHistoryFiltersRequest(accountId: Int, clipTypeFilter: Int):
    BaseTokenRequest<GetSavedClipsHistoryFiltersResponse>(accountId) {
    init {
            // The Int is sent as its decimal text, so a filter of 3 is posted as "3".
            setPostData("ClipTypeFilter", clipTypeFilter.toString())
    }

    override fun getAction(): String {
        return "GetSavedClipsHistoryFilters"
    }

    override fun useJson(): Boolean {
        return true
    }

    override fun doExtractResponse(response: Response): GetSavedClipsHistoryFiltersResponse? {
        val body = response.body
        val inputStream = body?.byteStream()
        val parser = JSONParser
        val isDebug = this.getBuildConfigHelper().isDebug
        // The bytes are always decoded as UTF-8, whatever charset the response declares.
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
            // readLine drops line terminators, so the lines are joined with nothing between them.
            jsonBuilder.append(line)
        }
        inputStream?.close()
        reader.close()
        bufferedReader.close()
        val json = jsonBuilder.toString()
        if(isDebug) {
            BaseLogger.pi(json)
        }
        val adaptor = parser.moshi.adapter(GetSavedClipsHistoryFiltersResponse::class.java)
        // Moshi returns null when the body is the JSON literal null, and throws on malformed JSON
        // instead of returning null.
        val result = adaptor.fromJson(json)
        response.close()
        return result
    }
}
