/*
 * Builds the update-group request: the group goes as JSON under "CameraGroup", and the XML reply
 * is parsed into the same response type that the presenter handles for creates.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PostCameraGroupsResponse
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PostCameraGroupsResponseParser
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.util.GsonWrapper
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class UpdateCameraGroupRequest(requestID: Int, cameraGroup: CameraGroupItem) : BaseTokenRequest<PostCameraGroupsResponse>(requestID) {
    init {
        // The group is serialized once, here; changes made to it after construction are not sent.
        this.setPostData("CameraGroup", GsonWrapper.gson.toJson(cameraGroup)!!)
    }

    override fun getAction(): String {
        return "UpdateCameraGroup"
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseXml(parser: XmlPullParser): PostCameraGroupsResponse {
        // A new parser is made for each response.
        return PostCameraGroupsResponseParser().parse(parser)
    }
}
