/*
 * Builds the "GetPhoneDeviceName" call. It sends the caller's device description as
 * "DefaultDeviceName" on top of the BaseTokenRequest data for customerId.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.GetPhoneDeviceNameResponseParser
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetPhoneDeviceNameResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class GetPhoneDeviceNameRequest(customerId: Int, deviceDescription: String) : BaseTokenRequest<GetPhoneDeviceNameResponse>(customerId) {

    init {
        // The description is sent exactly as given, with no trimming, unlike
        // UpdatePhoneDeviceNameRequest.
        setPostData("DefaultDeviceName", deviceDescription)
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseXml(parser: XmlPullParser): GetPhoneDeviceNameResponse {
        // The parser returns the response type directly, so no cast is needed.
        return GetPhoneDeviceNameResponseParser().parse(parser)
    }

    override fun getAction(): String = "GetPhoneDeviceName"
}
