/*
 * Reads the phone device name and the push device name from the attributes of a "gpdnr" response,
 * after the shared response attributes.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetPhoneDeviceNameResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Parse the GetPhoneDeviceNameResponse.
 */
class GetPhoneDeviceNameResponseParser : BaseResponseParser<GetPhoneDeviceNameResponse>() {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser?): GetPhoneDeviceNameResponse {
        val response = GetPhoneDeviceNameResponse()
        parseResponse("gpdnr", response, parser)
        return response
    }

    override fun parseAttributes(response: GetPhoneDeviceNameResponse?, parser: XmlPullParser) {
        super.parseAttributes(response, parser)

        // Both names are raw attribute values, and each is null when its attribute ("dn" or "pdn")
        // is absent.
        response?.phoneDeviceName = parser.getAttributeValue(null, "dn")
        response?.pushDeviceName = parser.getAttributeValue(null, "pdn")
    }
}
