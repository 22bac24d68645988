/*
 * Builds the token request for the "ReorderCameraGroups" action: the init block turns the ordered
 * group ids into one string and posts it as "Ids". The XML reply is parsed into a
 * PostCameraGroupsResponse holding the resulting group list.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PostCameraGroupsResponse
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PostCameraGroupsResponseParser
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class ReorderCameraGroupsRequest(
    requestId: Int,
    cameraGroupIds: Iterable<Long>
) : BaseTokenRequest<PostCameraGroupsResponse>(requestId) {

    init {
        // The ids keep the iteration order of cameraGroupIds, and that order is what gets sent.
        val cameraIdsString = StringUtils.buildLongList(cameraGroupIds)
        setPostData("Ids", cameraIdsString)
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseXml(parser: XmlPullParser): PostCameraGroupsResponse {
        return PostCameraGroupsResponseParser().parse(parser)
    }

    override fun getAction(): String {
        return "ReorderCameraGroups"
    }
}
