/*
 * Produces an ImageSensorUploadEventHistoryResponse through the inherited event-history reading.
 * It mirrors the gallery parser except for the response type it creates.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.webservice.response.ImageSensorUploadEventHistoryResponse
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Parses the eventhistoryresponse and uses the eventhistorysensordataitem set for
 * the upload gallery.
 */
class ImageSensorUploadEventHistoryResponseParser : EventHistoryResponseParser() {

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser): ImageSensorUploadEventHistoryResponse {
        val response = ImageSensorUploadEventHistoryResponse()
        // Uses the same "ehr" element name as the gallery parser, so both can read the same
        // response shape into different result types.
        parseResponse("ehr", response, parser)
        return response
    }
}
