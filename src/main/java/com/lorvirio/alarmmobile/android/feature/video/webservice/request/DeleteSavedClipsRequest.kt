/*
 * Asks the server to delete saved clips by event ID. The IDs, given as a list or a set, are joined
 * by StringUtils.buildLongList into one "EventIds" post field. The request goes out as JSON under
 * "DeleteSavedClips", and the JSON reply is parsed into a DeleteSavedClipsResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DeleteSavedClipsResponse
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.IOException
import okhttp3.Response

class DeleteSavedClipsRequest : BaseTokenRequest<DeleteSavedClipsResponse> {

    constructor(asplTokenId: Int, eventIds: ArrayList<Long>) : super(asplTokenId) {
        val ids = StringUtils.buildLongList(eventIds)
        setPostData("EventIds", ids)
    }

    constructor(asplTokenId: Int, eventIds: Set<Long>) : super(asplTokenId) {
        val ids = StringUtils.buildLongList(eventIds)
        setPostData("EventIds", ids)
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): DeleteSavedClipsResponse? {
        val inputStream = response.body?.byteStream()
        val result = JSONParser.parse(inputStream, DeleteSavedClipsResponse::class.java, getBuildConfigHelper().isDebug)
        // Closing comes after parsing because the parser reads from this response's body stream.
        response.close()
        return result
    }

    override fun getAction(): String {
        return "DeleteSavedClips"
    }

    override fun useJson(): Boolean {
        return true
    }

    companion object
}
