/*
 * Builds an EnterpriseProperties from XML: doParse steps tag by tag and copies the attributes of
 * "ep" through parseAttributes. It passes the "sgl", "sgmil" and "sgbt" elements to their own
 * parsers and stores each result on one response. It returns that response at the end tag matching
 * its starting depth.
 */
package com.lorvirio.alarmmobile.model.feature.enterprise.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.feature.enterprise.EnterpriseProperties
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class EnterprisePropertiesParser : BaseParser<EnterpriseProperties>() {

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser): EnterpriseProperties {
        val response = EnterpriseProperties.emptyObject
        // Nested children end at a greater depth, so only the closing tag of the element open at
        // entry, at this same depth, ends the loop.
        val targetDepth = parser.depth
        while (true) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> when (parser.name) {
                    "ep" -> parseAttributes(response, parser)
                    "sgl" -> response.systemGroups = SystemGroupListParser().parse(parser)
                    "sgmil" -> response.systemGroupMenuItems = SystemGroupMenuListParser().parse(parser)
                    "sgbt" -> response.systemGroupToggles = SystemGroupBooleanTogglesParser().parse(parser)
                }
                XmlPullParser.END_TAG -> if (parser.depth == targetDepth) {
                    return response
                }
            }
            parser.nextTag()
        }
    }

    protected fun parseAttributes(response: EnterpriseProperties, parser: XmlPullParser) {
        // Absent attributes keep the defaults: "" for saucids, -1 for ssgi, and false for both
        // flags.
        response.standaloneUnitCustomerIds = getString(parser, "saucids", "")
        response.selectedSystemGroupId = getInteger(parser, "ssgi", -1).toInt()
        response.supportsEnterpriseGroups = getBoolean(parser, "seg", false)
        response.supportsMLEG = getBoolean(parser, "smleg", false)
    }

    companion object
}
