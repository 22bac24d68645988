/*
 * Builds a token-authenticated web-service call that asks to bypass one set of sensors and
 * unbypass another, then parses the XML reply into a BypassSensorsResponse with
 * BypassSensorResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.request

import com.lorvirio.alarmmobile.android.feature.security.webservice.parser.BypassSensorResponseParser
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.BypassSensorsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class BypassSensorsRequest(
    requestId: Int,
    sensorsToBypass: String,
    sensorsToUnbypass: String
) : BaseTokenRequest<BypassSensorsResponse>(requestId) {
    init {
        // Both lists are posted exactly as given, with no check on their format or emptiness.
        setPostData("SensorsToBypassList", sensorsToBypass)
        setPostData("SensorsToUnbypassList", sensorsToUnbypass)
    }
    override fun getAction(): String = "BypassSensors"
    override fun doParseXml(parser: XmlPullParser) = BypassSensorResponseParser().parse(parser)
}
