/*
 * Builds a DeleteCameraGroups request for the given customer, posting all given group ids as one
 * value under the Ids key, and parses the reply with the shared camera group post response parser.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PostCameraGroupsResponse
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PostCameraGroupsResponseParser
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

internal class DeleteCameraGroupsRequest(customerId: Int, ids: Iterable<Long>) : BaseTokenRequest<PostCameraGroupsResponse>(customerId) {

    override fun getAction(): String = "DeleteCameraGroups"

    init {
        val idList = StringUtils.buildLongList(ids)
        setPostData("Ids", idList)
    }

    override fun doParseXml(parser: XmlPullParser): PostCameraGroupsResponse {
        // The parser's result is cast, so a result of any other type throws ClassCastException
        // here.
        return PostCameraGroupsResponseParser().parse(parser) as PostCameraGroupsResponse
    }
}
