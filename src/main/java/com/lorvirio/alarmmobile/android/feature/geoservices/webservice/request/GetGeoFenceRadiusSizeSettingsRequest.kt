/*
 * Builds the "GetGeoFenceRadiusSizeSettings" call for a customer. It adds no post data beyond what
 * BaseTokenRequest builds from customerId.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.GetGeoFenceRadiusSizeSettingsResponseParser
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoFenceRadiusSizeSettingsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class GetGeoFenceRadiusSizeSettingsRequest(customerId: Int) : BaseTokenRequest<GetGeoFenceRadiusSizeSettingsResponse>(customerId) {

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseXml(parser: XmlPullParser): GetGeoFenceRadiusSizeSettingsResponse {
        // No cast is applied here, because this parser's parse already returns
        // GetGeoFenceRadiusSizeSettingsResponse.
        return GetGeoFenceRadiusSizeSettingsResponseParser().parse(parser)
    }

    override fun getAction(): String = "GetGeoFenceRadiusSizeSettings"
}
