/*
 * Builds an UpdatePhoneDeviceNameResponse from the attributes of the current element through the
 * base parseAttributes. It gives no root element name and no parseResponse call, and the parser
 * argument is non-nullable here.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.UpdatePhoneDeviceNameResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parse the UpdatePhoneDeviceName.
 */
class UpdatePhoneDeviceNameResponseParser : BaseResponseParser<UpdatePhoneDeviceNameResponse>() {

    override fun doParse(parser: XmlPullParser): UpdatePhoneDeviceNameResponse {
        val response = UpdatePhoneDeviceNameResponse()
        parseAttributes(response, parser)
        return response
    }
}
