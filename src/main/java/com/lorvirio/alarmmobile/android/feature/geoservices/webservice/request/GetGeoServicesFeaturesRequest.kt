/*
 * Builds the "GetGeoServicesFeatures" call. The only request input is the customerId passed to
 * BaseTokenRequest; this class adds no post fields. The XML reply is parsed and cast to
 * GetGeoServicesFeaturesResponse, which fails with a ClassCastException on any other type.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.GetGeoServicesFeaturesResponseParser
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoServicesFeaturesResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class GetGeoServicesFeaturesRequest(customerId: Int) : BaseTokenRequest<GetGeoServicesFeaturesResponse>(customerId) {

    override fun getAction(): String = "GetGeoServicesFeatures"

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseXml(parser: XmlPullParser): GetGeoServicesFeaturesResponse {
        return GetGeoServicesFeaturesResponseParser().parse(parser) as GetGeoServicesFeaturesResponse
    }
}
