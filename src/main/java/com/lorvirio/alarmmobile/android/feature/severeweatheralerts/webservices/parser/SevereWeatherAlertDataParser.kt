/*
 * Walks the children of the current node and builds a SevereWeatherAlertData from them. Start tags
 * for panel status and alert info go to PanelStatusParser and AlertInfoParser. The CameraGroup tag
 * goes to parseAttributes, which reads nothing. The loop ends at the end tag at the starting
 * depth.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.parser

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.SevereWeatherAlertData
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class SevereWeatherAlertDataParser
/**
 * Constructor.
 */
    : BaseParser<SevereWeatherAlertData>() {
    /**
     * {@inheritDoc}
     */
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser?): SevereWeatherAlertData {
        val output = SevereWeatherAlertData()
        // Depth of the node being parsed. The loop stops only at an END_TAG at this same depth, so
        // the end tags of nested children don't end it early.
        val parentDepth = parser?.depth
        do {
            if (parser?.eventType == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "ps" -> output.panelStatus = PanelStatusParser().parse(parser)
                    "ai" -> output.alertInfo = AlertInfoParser().parse(parser)
                    "CameraGroup" -> parseAttributes(output, parser)
                }
            } else if (parser?.eventType == XmlPullParser.END_TAG && parser.depth == parentDepth) {
                break
            }
            parser?.nextTag()
        } while (true)
        return output
    }

    /**
     * Hook for the CameraGroup node's attributes; no attributes are read.
     *
     * @param output Output to populate
     * @param parser Parser with pointer on node to parse attributes for
     */
    protected fun parseAttributes(output: SevereWeatherAlertData?, parser: XmlPullParser?) {
    }
}
