/*
 * Builds the "UpdatePhoneDeviceName" call, which sends a new device name and a flag saying whether
 * the update comes from the geo flow. The name is trimmed first, and the flag defaults to false.
 * The XML reply is cast to UpdatePhoneDeviceNameResponse.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.UpdatePhoneDeviceNameResponseParser
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.UpdatePhoneDeviceNameResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class UpdatePhoneDeviceNameRequest(customerId: Int, address: String, isUpdatingFromGeo: Boolean = false) : BaseTokenRequest<UpdatePhoneDeviceNameResponse>(customerId) {

    init {
        // Surrounding whitespace is removed before sending; for example, "  Home  " is sent as
        // "Home".
        setPostData("NewDeviceName", address.trim())
        // When the caller omits the argument, the default is sent as the string "false".
        setPostData("IsUpdatingFromGeo", isUpdatingFromGeo.toString())
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseXml(parser: XmlPullParser): UpdatePhoneDeviceNameResponse {
        return UpdatePhoneDeviceNameResponseParser().parse(parser) as UpdatePhoneDeviceNameResponse
    }

    override fun getAction(): String = "UpdatePhoneDeviceName"
}
