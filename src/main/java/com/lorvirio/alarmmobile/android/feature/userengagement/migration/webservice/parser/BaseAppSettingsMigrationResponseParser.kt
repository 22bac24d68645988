/*
 * Base parser for migration sub-responses that fills the two status fields common to every
 * response type T from the attributes of the current element.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.parser

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response.BaseAppSettingMigrationResponse
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

abstract class BaseAppSettingsMigrationResponseParser<T : BaseAppSettingMigrationResponse> : BaseParser<T>()
{
    protected open fun parseAttributes(response: T?, parser: XmlPullParser?)
    {
        // A null response is skipped silently. Missing attributes fall back to false for success
        // and 0 for token status.
        if (response != null) {
            // "ms" = MIGRATION_SUCCESS
            response.migrationSucceeded = getBoolean(parser, "ms", false)

            // "ts" = TOKEN_STATUS
            response.tokenStatus = getInteger(parser, "ts", 0).toInt()
        }
    }
}
