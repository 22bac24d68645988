/*
 * Parses the top-level migration reply. It reads the root element by name and hands each known
 * child element to a dedicated parser, so the geo and push results land on one response object.
 * Children with any other name go to the inherited handling.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.parser

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response.MigrateAppSettingsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class MigrateAppSettingsResponseParser : BaseResponseParser<MigrateAppSettingsResponse>()
{
    override fun parseInnerNode(nodeName: String?, response: MigrateAppSettingsResponse?, parser: XmlPullParser?)
    {
        when (nodeName)
        {
            // "mgr" = MIGRATE_GEO_RESPONSE
            "mgr" ->
            {
                // A fresh child parser is created for each element, so if the same child appears
                // twice the later result replaces the earlier one.
                response?.migrateGeoDeviceResponse = MigrateGeoDeviceResponseParser().parse(parser)
            }
            
            // "mpr" = MIGRATE_PUSH_RESPONSE
            "mpr" ->
            {
                response?.migratePushNotificationResponse = MigratePushNotificationResponseParser().parse(parser)
            }

            else ->
            {
                super.parseInnerNode(nodeName, response, parser)
            }
        }
    }

    /**
     * Always builds a new response object and fills it under the root element name before
     * returning it.
     */
    override fun doParse(parser: XmlPullParser): MigrateAppSettingsResponse
    {
        val response = MigrateAppSettingsResponse()

        // "masr" = MIGRATE_APP_SETTINGS_RESPONSE
        parseResponse("masr", response, parser)

        return response
    }
}
