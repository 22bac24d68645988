/*
 * Parses the safety-button configuration element: its attributes give the subscription count and
 * monitoring station type, and a nested "sc" element gives the supported countries. Attributes are
 * read while still on the start tag, and then the loop walks tags up to the element's own end tag.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.webservices.parser

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonMonitoringStationEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonConfiguration
import org.xmlpull.v1.XmlPullParser

class SafetyButtonConfigurationParser : BaseParser<SafetyButtonConfiguration>() {

    override fun doParse(parser: XmlPullParser): SafetyButtonConfiguration {
        val response = SafetyButtonConfiguration()
        // An END_TAG reports the same depth as its start tag. With this element at depth 3, the
        // nested "sc" end tag at depth 4 is passed over and the end tag at depth 3 returns.
        val startDepth = parser.depth

        this.parseAttributes(response, parser)

        while (true) {

            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    when (parser.name) {
                        "sc" -> {
                            response.supportedCountries = SupportedCountriesListParser().parse(parser)
                        }
                    }
                }

                XmlPullParser.END_TAG -> {
                    if (parser.depth == startDepth) {
                        return response
                    }
                }
            }

            parser.nextTag()
        }
    }

    protected fun parseAttributes(response: SafetyButtonConfiguration, parser: XmlPullParser) {

        response.availableSubscriptionNumber = getInteger(parser, "asn", 0).toInt()

        // A missing "mst" falls back to NOT_SET's id rather than to 0.
        val monitoringStationDefaultValue = SafetyButtonMonitoringStationEnum.NOT_SET.id
        response.monitoringStationType = SafetyButtonMonitoringStationEnum.getMonitoringStationType(
            getInteger(parser, "mst", monitoringStationDefaultValue).toInt())

    }
}
