/*
 * Sends the GetStories call for an account and a list of story ids, and decodes the JSON reply
 * into a GetStoriesResponse. The init block joins the ids into the StoryIds post field.
 * doExtractResponse reads the body line by line as UTF-8, logs the text in debug builds, closes
 * the streams and decodes the text with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetStoriesResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okhttp3.Response
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

class GetStoriesRequest(accountId: Int, storyIds: List<String>) : BaseTokenRequest<GetStoriesResponse>(accountId) {
    init {
        // ArrayList(storyIds) copies the caller's list, so buildStringList receives its own
        // ArrayList and not the caller's list object.
        val ids = StringUtils.buildStringList(ArrayList(storyIds))
        this.setPostData("StoryIds", ids)
    }

    override fun getAction(): String {
        return "GetStories"
    }

    override fun useJson(): Boolean {
        return true
    }

    override fun doExtractResponse(response: Response): GetStoriesResponse? {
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
            jsonBuilder.append(line)
        }
        inputStream?.close()
        reader.close()
        bufferedReader.close()
        val json = jsonBuilder.toString()
        // Debug builds log the entire reply body; other builds skip this step.
        if(isDebug) {
            BaseLogger.pi(json)
        }
        val adaptor = parser.moshi.adapter(GetStoriesResponse::class.java)
        // A body holding the JSON literal null yields a null result; malformed JSON makes Moshi
        // throw instead.
        val result =  adaptor.fromJson(json)
        response.close()
        return result
    }
}
