/*
 * Reads the geo device part of a migration reply: the shared status attributes plus a password and
 * warning text taken from the element's attributes. doParse walks tags from the entry depth and
 * returns once an end tag closes back at that depth.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.parser

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response.MigrateGeoDeviceResponse
import org.xmlpull.v1.XmlPullParser

class MigrateGeoDeviceResponseParser : BaseAppSettingsMigrationResponseParser<MigrateGeoDeviceResponse>()
{
    override fun parseAttributes(response: MigrateGeoDeviceResponse?, parser: XmlPullParser?)
    {
        super.parseAttributes(response, parser)

        // Both extra fields default to empty strings when their attributes are absent.
        if (response != null) {
            // "p" = PASSWORD
            response.password = getString(parser, "p", "")

            // "wt" = WARNING_TEXT
            response.warningText = getString(parser, "wt", "")
        }
    }

    override fun doParse(parser: XmlPullParser): MigrateGeoDeviceResponse
    {
        val response = MigrateGeoDeviceResponse()

        // XmlPullParser reports the same depth for a start tag and its matching end tag. For
        // example, starting on an mgr start tag at depth 3, nested tags at depth 4 are stepped
        // over and the method returns at the mgr end tag at depth 3.
        val target = parser.depth

        while (true) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    // Attributes are read only from elements named mgr; tags with other names are
                    // passed by.
                    if ((parser.name == "mgr")) {
                        parseAttributes(response, parser)
                    }
                }

                XmlPullParser.END_TAG -> {
                    if (parser.depth == target) {
                        return response
                    }
                }
            }

            parser.nextTag()
        }
    }
}
