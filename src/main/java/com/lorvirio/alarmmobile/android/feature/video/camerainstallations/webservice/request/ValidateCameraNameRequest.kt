/*
 * Submits a camera model and a proposed camera name, both set as post data at construction. It
 * does not override useJson, and its reply is handed as an XmlPullParser to
 * ValidateCameraNameResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser.ValidateCameraNameResponseParser
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.ValidateCameraNameResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import org.xmlpull.v1.XmlPullParser

internal class ValidateCameraNameRequest(
    requestId: Int,
    cameraModel: String,
    cameraName: String
) : BaseTokenRequest<ValidateCameraNameResponse>(requestId) {

    override fun getAction(): String = "ValidateCameraName"

    init {
        setPostData("CameraModel", cameraModel)
        setPostData("CameraName", cameraName)
    }

    override fun doParseXml(parser: XmlPullParser): ValidateCameraNameResponse {
        // A new parser is created for each response, so no parser state is shared between
        // responses.
        val streamParser = ValidateCameraNameResponseParser()
        return streamParser.parse(parser)
    }
}
