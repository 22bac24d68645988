/*
 * Parses the XML reply for intercom cameras. doParse builds an empty GetIntercomCameraListResponse
 * and has the base parseResponse walk the "GetIntercomCameraListResponse" root element.
 * parseInnerNode takes over only the camera list node and passes every other node to the base
 * parser.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.parser

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.parser.CameraListItemListParser
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GetIntercomCameraListResponseParser : BaseResponseParser<GetIntercomCameraListResponse>() {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser?): GetIntercomCameraListResponse {
        val intercomCameraListResponse = GetIntercomCameraListResponse()

        parseResponse("GetIntercomCameraListResponse", intercomCameraListResponse, parser)

        return intercomCameraListResponse
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseInnerNode(nodeName: String?, response: GetIntercomCameraListResponse, parser: XmlPullParser?) {
        // The name comparison is case sensitive, so the node must be named exactly
        // "IntercomCameraList" to be parsed as cameras.
        if ("IntercomCameraList" == nodeName) {
            // The item tag is passed in because CameraListItemListParser takes it as an argument.
            // Here each entry is an "IntercomCameraListItem" element.
            val cameras = CameraListItemListParser("IntercomCameraListItem").parse(parser)
            response.intercomCameraList = cameras
        } else {
            super.parseInnerNode(nodeName, response, parser)
        }
    }
}
