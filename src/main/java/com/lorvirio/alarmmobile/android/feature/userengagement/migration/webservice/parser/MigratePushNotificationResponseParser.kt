/*
 * Reads the push part of a migration reply, which carries only the shared success and token status
 * attributes. It uses the same depth-bounded tag walk as the geo parser.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.parser

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response.MigratePushNotificationResponse
import org.xmlpull.v1.XmlPullParser

class MigratePushNotificationResponseParser : BaseAppSettingsMigrationResponseParser<MigratePushNotificationResponse>()
{
    override fun doParse(parser: XmlPullParser): MigratePushNotificationResponse
    {
        val response = MigratePushNotificationResponse()

        // Returning when an end tag is back at the entry depth leaves the parser on that closing
        // tag for the caller.
        val target = parser.depth

        while (true) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    if ((parser.name == "mpr")) {
                        parseAttributes(response, parser)
                    }
                }

                XmlPullParser.END_TAG -> {
                    if (parser.depth == target) {
                        return response
                    }
                }
            }

            // nextTag skips whitespace but throws on any other content between tags, so text
            // inside the element aborts parsing.
            parser.nextTag()
        }
    }
}
