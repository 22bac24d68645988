/*
 * Builds the ProtectSavedClips call from an account, a group of clip ids and a ProtectOn flag, and
 * decodes its JSON reply into a ProtectSavedClipsResponse. The two constructors take the ids as
 * either an ArrayList or a Set, and both fill the same two post fields. doExtractResponse reads
 * the body as UTF-8 text, logs it in debug builds and parses it with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.ProtectSavedClipsResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okhttp3.Response
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

class ProtectSavedClipsRequest: BaseTokenRequest<ProtectSavedClipsResponse> {
    /**
     * The clip ids are posted under the EventIds key, and the flag is posted as "true" or "false".
     */
    constructor(accountId: Int, clipIds: ArrayList<Long>, protectOn: Boolean) : super(accountId) {
        val eventIds = StringUtils.buildLongList(clipIds)
        this.setPostData("EventIds", eventIds)
        this.setPostData("ProtectOn", protectOn.toString())
    }
    /**
     * This sets the same post data as the list constructor. A Set holds no duplicate ids, and the
     * ids reach buildLongList in the set's iteration order.
     */
    constructor(accountId: Int, clipIds: Set<Long>, protectOn: Boolean) : super(accountId) {
        val eventIds = StringUtils.buildLongList(clipIds)
        this.setPostData("EventIds", eventIds)
        this.setPostData("ProtectOn", protectOn.toString())
    }

    companion object {}

    override fun useJson(): Boolean {
        return true
    }

    override fun getAction(): String {
        return "ProtectSavedClips"
    }

    override fun doExtractResponse(response: Response): ProtectSavedClipsResponse? {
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
            // readLine strips line terminators, so the lines are joined with no separator.
            jsonBuilder.append(line)
        }
        inputStream?.close()
        reader.close()
        bufferedReader.close()
        val json = jsonBuilder.toString()
        if(isDebug) {
            BaseLogger.pi(json)
        }
        val adaptor = parser.moshi.adapter(ProtectSavedClipsResponse::class.java)
        val result =  adaptor.fromJson(json)
        response.close()
        return result
    }
}
