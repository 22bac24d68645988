/*
 * Turns an XML solar data reply into a GetSolarDataResponse. doParse creates an empty response and
 * hands it to the base class's parseResponse with the root tag name. The two overrides are the
 * hooks that fill it in: one reads the unit attributes, the other passes each known child tag to
 * its own sub-parser.
 */
package com.lorvirio.alarmmobile.model.solar.webservices.parser

import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.solar.webservices.response.GetSolarDataResponse
import org.xmlpull.v1.XmlPullParser

class GetSolarDataResponseParser : BaseResponseParser<GetSolarDataResponse>() {

  override fun doParse(parser: XmlPullParser): GetSolarDataResponse {
    val response = GetSolarDataResponse()
    parseResponse("gsdr", response, parser)
    return response
  }

  override fun parseAttributes(response: GetSolarDataResponse, parser: XmlPullParser) {
    // Base attributes are read first. A missing unit attribute becomes an empty string, not null.
    super.parseAttributes(response, parser)
    response.energyUnit = getString(parser, "eu", "")
    response.powerUnit = getString(parser, "pu", "")
    response.volumeUnit = getString(parser, "vu", "")
  }

  override fun parseInnerNode(name: String, response: GetSolarDataResponse, parser: XmlPullParser) {
    // tss, yss, pmss and pyss share one summary layout, so each uses a new
    // SolarSessionSummaryParser and only the target field differs. Any other name goes to the base
    // class.
    when (name) {
      "sw" -> response.solarWeather = SolarWeatherNewParser().parse(parser)
      "csd" -> response.currentSolarData = CurrentSolarDataParser().parse(parser)
      "tss" -> response.todaySolarSummary = SolarSessionSummaryParser().parse(parser)
      "yss" -> response.yesterdaySolarSummary = SolarSessionSummaryParser().parse(parser)
      "pmss" -> response.pastMonthSolarSummary = SolarSessionSummaryParser().parse(parser)
      "pyss" -> response.pastYearSolarSummary = SolarSessionSummaryParser().parse(parser)
      else -> super.parseInnerNode(name, response, parser)
    }
  }

}
