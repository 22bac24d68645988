/*
 * Asks the server to delete gallery clips and snapshots by event ID. Either constructor turns the
 * two ID collections into list strings with StringUtils.buildLongList and stores them as separate
 * post fields. The request is sent as JSON under the action "DeleteGalleryItems", and
 * doExtractResponse parses the JSON body into a DeleteGalleryItemsResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DeleteGalleryItemsResponse
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.IOException
import okhttp3.Response

class DeleteGalleryItemsRequest : BaseTokenRequest<DeleteGalleryItemsResponse> {

    constructor(asplTokenId: Int, clipEventIds: List<Long>, snapshotEventIds: List<Long>) : super(asplTokenId) {
        val clipIds = StringUtils.buildLongList(clipEventIds)
        setPostData("ClipEventIds", clipIds)

        val snapshotIds = StringUtils.buildLongList(snapshotEventIds)
        setPostData("SnapshotEventIds", snapshotIds)
    }

    /**
     * Produces the same post data as the List constructor, but for callers that hold the IDs as
     * sets.
     */
    constructor(asplTokenId: Int, clipEventIds: Set<Long>, snapshotEventIds: Set<Long>) : super(asplTokenId) {
        val clipIds = StringUtils.buildLongList(clipEventIds)
        setPostData("ClipEventIds", clipIds)

        val snapshotIds = StringUtils.buildLongList(snapshotEventIds)
        setPostData("SnapshotEventIds", snapshotIds)
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): DeleteGalleryItemsResponse? {
        val inputStream = response.body?.byteStream()
        // The build config's debug flag is passed on to the JSON parser. If the response has no
        // body, a null stream is passed.
        val result = JSONParser.parse(inputStream, DeleteGalleryItemsResponse::class.java, getBuildConfigHelper().isDebug)
        // The response is closed only after parsing has finished reading its body stream.
        response.close()
        return result
    }

    override fun getAction(): String {
        return "DeleteGalleryItems"
    }

    override fun useJson(): Boolean {
        return true
    }

    companion object
}
