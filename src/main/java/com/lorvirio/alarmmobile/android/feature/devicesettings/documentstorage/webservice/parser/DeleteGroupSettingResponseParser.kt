/*
 * Parses the response to deleting a group setting, whose root element is "dgs". doParse creates an
 * empty DeleteGroupSettingResponse and passes it to parseResponse. Each inner node that reaches
 * parseInnerNode is offered to the device-setting helper first, and only nodes the helper declines
 * go on to the base response parser.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.DeleteGroupSettingResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser.DeviceSettingResponseParserHelper
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class DeleteGroupSettingResponseParser : BaseResponseParser<DeleteGroupSettingResponse>() {
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser?): DeleteGroupSettingResponse {
        val response = DeleteGroupSettingResponse()

        parseResponse("dgs", response, parser)

        return response
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseInnerNode(name: String, response: DeleteGroupSettingResponse, parser: XmlPullParser) {
        // Only a false result from the helper reaches super, so a node the helper accepts never
        // gets the base handling as well.
        if (!DeviceSettingResponseParserHelper.attemptToParseNode(name, response, parser)) {
            super.parseInnerNode(name, response, parser)
        }
    }
}
