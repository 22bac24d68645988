/*
 * Parses the available-documents response, whose root element is "gads", into a
 * GetAvailableDocumentSettingsResponse. doParse builds the empty response and hands it to
 * parseResponse. Inner nodes that reach parseInnerNode go to the device-setting helper first, and
 * only the nodes it rejects fall back to the base response parser.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.GetAvailableDocumentSettingsResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser.DeviceSettingResponseParserHelper
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class GetAvailableDocumentsListResponseParser : BaseResponseParser<GetAvailableDocumentSettingsResponse>() {
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser?): GetAvailableDocumentSettingsResponse {
        val response = GetAvailableDocumentSettingsResponse()

        parseResponse("gads", response, parser)

        return response
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseInnerNode(name: String, response: GetAvailableDocumentSettingsResponse, parser: XmlPullParser) {
        // The helper must see each name before super does, because nodes the helper takes return
        // here and never reach the base handling.
        if (!DeviceSettingResponseParserHelper.attemptToParseNode(name, response, parser)) {
            super.parseInnerNode(name, response, parser)
        }
    }
}
