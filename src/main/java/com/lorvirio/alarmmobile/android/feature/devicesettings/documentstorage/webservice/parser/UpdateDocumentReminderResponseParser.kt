/*
 * Parses the update-document-reminder response into an UpdateDocumentReminderResponse and expects
 * the root element "gbdslr", not a name that follows the class name. Inner nodes use the shared
 * device-setting pattern: the helper tries each one, and only the nodes it does not take go to the
 * base response parser.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.UpdateDocumentReminderResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser.DeviceSettingResponseParserHelper
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class UpdateDocumentReminderResponseParser : BaseResponseParser<UpdateDocumentReminderResponse>() {
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser?): UpdateDocumentReminderResponse {
        val response = UpdateDocumentReminderResponse()

        parseResponse("gbdslr", response, parser)

        return response
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseInnerNode(name: String, response: UpdateDocumentReminderResponse, parser: XmlPullParser) {
        // A true result from attemptToParseNode ends the handling of that node. A false result
        // passes the same name, response and parser on to super.
        if (!DeviceSettingResponseParserHelper.attemptToParseNode(name, response, parser)) {
            super.parseInnerNode(name, response, parser)
        }
    }
}
