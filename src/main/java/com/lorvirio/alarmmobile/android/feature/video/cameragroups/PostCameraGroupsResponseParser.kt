/*
 * Parses an XML pull stream into a PostCameraGroupsResponse. doParse creates an empty response and
 * passes it to the inherited parseResponse, while parseInnerNode handles inner nodes by name. A
 * CameraGroups node is handed to CameraGroupListParser, and its result replaces the response's
 * list.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups

import com.lorvirio.alarmmobile.android.webservice.parser.CameraGroupListParser
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class PostCameraGroupsResponseParser: BaseResponseParser<PostCameraGroupsResponse>() {

    override fun doParse(xpp: XmlPullParser?): PostCameraGroupsResponse {
        val response = PostCameraGroupsResponse()
        // The response's simple class name is passed along with the object to be filled.
        parseResponse(PostCameraGroupsResponse::class.java.simpleName, response, xpp)
        return response
    }

    override fun parseInnerNode(name: String?,
                                response: PostCameraGroupsResponse?,
                                xpp: XmlPullParser?) {
        // Base handling runs first for every node, before the CameraGroups check.
        super.parseInnerNode(name, response, xpp)
        // Node names other than CameraGroups get only the base handling.
        when(name) {
            "CameraGroups" -> {
                // With a null response the CameraGroups node is not parsed here and no list is
                // set.
                if (response != null) {
                    val cameraGroupListParser =
                        CameraGroupListParser()
                    response.cameraGroups = cameraGroupListParser.parse(xpp)
                }
            }
        }
    }

}
