/*
 * Builds the web-service request that creates a camera group. The constructor serializes the given
 * camera group to JSON with Gson and posts it under the "CameraGroup" field, and the XML reply is
 * parsed into a PostCameraGroupsResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PostCameraGroupsResponse
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PostCameraGroupsResponseParser
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.util.GsonWrapper
import org.xmlpull.v1.XmlPullParser

class CreateCameraGroupRequest(customerId: Int, cameraGroup: CameraGroupItem)
    : BaseTokenRequest<PostCameraGroupsResponse>(customerId)
{
    init {
        // The JSON is built once, at construction, so later changes to the camera group object are
        // not sent.
        val cameraGroupJson = GsonWrapper.gson.toJson(cameraGroup)

        setPostData("CameraGroup", cameraGroupJson)
    }

    override fun getAction(): String = "CreateCameraGroup"

    override fun doParseXml(parser: XmlPullParser): PostCameraGroupsResponse {
        return PostCameraGroupsResponseParser().parse(parser)
    }
}
