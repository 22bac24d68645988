/*
 * Hands a new ValidateCameraNameResponse and the tag "vcnr" to BaseResponseParser's parseResponse,
 * then returns that same instance with whatever parseResponse set on it.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.ValidateCameraNameResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class ValidateCameraNameResponseParser : BaseResponseParser<ValidateCameraNameResponse>() {
    override fun doParse(xmlPullParser: XmlPullParser): ValidateCameraNameResponse {
        val validateCameraNameResponse = ValidateCameraNameResponse()
        parseResponse("vcnr", validateCameraNameResponse, xmlPullParser)
        return validateCameraNameResponse
    }
}
