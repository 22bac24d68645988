/*
 * Builds a GetLatestDeviceStatusResponse from the XML reply. It adds the refreshing-device list to
 * the attributes that the base parser already reads.
 */
package com.lorvirio.alarmmobile.model.devicestatus.webservice.parser

import com.lorvirio.alarmmobile.model.devicestatus.webservice.response.GetLatestDeviceStatusResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser

import org.xmlpull.v1.XmlPullParser

class GetLatestDeviceStatusResponseParser : BaseResponseParser<GetLatestDeviceStatusResponse>() {

    override fun doParse(parser: XmlPullParser): GetLatestDeviceStatusResponse {
        val response = GetLatestDeviceStatusResponse()
        // The response tag is passed to the shared base routine, which fills the response in
        // place.
        parseResponse(RESPONSE_TAG, response, parser)

        return response
    }

    override fun parseAttributes(response: GetLatestDeviceStatusResponse, parser: XmlPullParser) {
        super.parseAttributes(response, parser)

        // rdil holds semicolon-separated ints, so "12;34" becomes [12, 34]. When it is absent or
        // empty, the response keeps its default list. toInt throws NumberFormatException on any
        // segment that is not an integer, such as the empty one a trailing semicolon produces.
        val refreshingDeviceIdList = parser.getAttributeValue(null, "rdil")
        if (!refreshingDeviceIdList.isNullOrEmpty()) {
            response.refreshingDeviceIdList = refreshingDeviceIdList
                    .split(";").map { it.toInt() }
        }
    }

    companion object {

        private const val RESPONSE_TAG = "glds"
    }
}
