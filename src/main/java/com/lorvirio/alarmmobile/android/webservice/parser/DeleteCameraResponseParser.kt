/*
 * Parses a DeleteCameraResponse element into a DeleteCameraResponse, leaving all the reading to
 * the base parseResponse with that element name.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.webservice.response.DeleteCameraResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser

import org.xmlpull.v1.XmlPullParser

class DeleteCameraResponseParser : BaseResponseParser<DeleteCameraResponse>() {

    override fun doParse(parser: XmlPullParser?): DeleteCameraResponse {
        val deleteCameraResponse = DeleteCameraResponse()

        parseResponse("DeleteCameraResponse", deleteCameraResponse, parser)

        return deleteCameraResponse
    }

}
