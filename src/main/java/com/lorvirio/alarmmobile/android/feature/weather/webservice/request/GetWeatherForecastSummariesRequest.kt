/*
 * Builds the token-based request for weather forecast summaries. getAction names the remote
 * action, and doParseXml turns the XML reply into a GetWeatherForecastSummariesResponse through a
 * dedicated parser.
 */
package com.lorvirio.alarmmobile.android.feature.weather.webservice.request

import com.lorvirio.alarmmobile.android.webservice.parser.GetWeatherForecastSummariesResponseParser
import com.lorvirio.alarmmobile.android.webservice.response.GetWeatherForecastSummariesResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GetWeatherForecastSummariesRequest(requestCode: Int, useCache: Boolean, retryOnFailure: Boolean) : BaseTokenRequest<GetWeatherForecastSummariesResponse>(requestCode, useCache, retryOnFailure) {
    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseXml(parser: XmlPullParser): GetWeatherForecastSummariesResponse {
        // A new parser is made per call, and any XmlPullParserException or IOException it raises
        // propagates to the caller as declared.
        return GetWeatherForecastSummariesResponseParser().parse(parser)
    }

    override fun getAction(): String {
        return "GetWeatherForecast"
    }
}
