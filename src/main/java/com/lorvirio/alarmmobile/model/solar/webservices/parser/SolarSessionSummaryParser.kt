/*
 * Reads one solar summary element into a SolarSessionSummary. Its attributes are read first. The
 * loop then walks forward with nextTag until it reaches the closing tag of that same element.
 * Nested summary tags refresh the attributes, and an sdpl child is handed to
 * SolarDataPointListParser.
 */
package com.lorvirio.alarmmobile.model.solar.webservices.parser

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.solar.webservices.response.SolarSessionSummary
import org.xmlpull.v1.XmlPullParser

class SolarSessionSummaryParser : BaseParser<SolarSessionSummary>() {

  override fun doParse(parser: XmlPullParser): SolarSessionSummary {
    val response = SolarSessionSummary()
    parseAttributes(response, parser)

    // The opening and closing tags of an element share one depth, so recording it here lets the
    // loop stop at this element's own end tag and not at a nested one's.
    val rootNodeDepth = parser.depth
    while (parser.eventType != XmlPullParser.END_TAG || parser.depth != rootNodeDepth) {
      if (parser.eventType == XmlPullParser.START_TAG) {
        val name = parser.name
        // The current tag is still the root when the loop starts, so its attributes are read a
        // second time with the same result.
        when (name) {
          "tss" -> parseAttributes(response, parser)
          "yss" -> parseAttributes(response, parser)
          "pmss" -> parseAttributes(response, parser)
          "pyss" -> parseAttributes(response, parser)
          "sdpl" -> response.dataPoints = SolarDataPointListParser().parse(parser)
        }
      }

      // XmlPullParser.nextTag skips whitespace text and throws if it meets any other content that
      // is not a tag.
      parser.nextTag()
    }

    return response
  }

  /**
   * Every attribute has a fallback, so absent ones give empty labels, zero amounts and false. Each
   * call overwrites all eleven fields.
   */
  protected fun parseAttributes(response: SolarSessionSummary, parser: XmlPullParser) {
    response.productionGraphLeftLabel = getString(parser, "pgll", "")
    response.productionGraphMiddleLabel = getString(parser, "pgml", "")
    response.productionGraphRightLabel = getString(parser, "pgrl", "")
    response.totalProduction = getDouble(parser, "tp", 0.0)
    response.totalConsumption = getDouble(parser, "tc", 0.0)
    response.netEnergy = getDouble(parser, "ne", 0.0)
    response.treesSaved = getDouble(parser, "ts", 0.0)
    response.gallonsSaved = getDouble(parser, "gs", 0.0)
    response.fuelSaved = getDouble(parser, "fs", 0.0)
    response.dollarsSaved = getDouble(parser, "ds", 0.0)
    response.wasUsageDataRetrieved = getBoolean(parser, "wudr", false)
  }

}
