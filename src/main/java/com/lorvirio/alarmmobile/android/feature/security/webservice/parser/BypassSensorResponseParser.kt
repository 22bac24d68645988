/*
 * Produces an empty BypassSensorsResponse without reading anything from the parser, so none of its
 * fields come from the response body.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.BypassSensorsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser

import org.xmlpull.v1.XmlPullParser

class BypassSensorResponseParser : BaseResponseParser<BypassSensorsResponse>() {

    override fun doParse(parser: XmlPullParser): BypassSensorsResponse? {
        return BypassSensorsResponse()
    }
}
