/*
 * Produces an ImageSensorGalleryResponse by reusing the event-history reading that
 * EventHistoryResponseParser provides. Only the type of the response object differs from the
 * parent's parsing.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.webservice.response.ImageSensorGalleryResponse
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Parses the eventhistoryresponse and uses the eventhistorysensordataitem set for
 * the listing gallery.
 */
class ImageSensorGalleryResponseParser : EventHistoryResponseParser() {

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser): ImageSensorGalleryResponse {
        val response = ImageSensorGalleryResponse()
        // Passes the "ehr" element name along with the empty response. parseResponse fills that
        // response before it is returned.
        parseResponse("ehr", response, parser)
        return response
    }
}
