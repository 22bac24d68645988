/*
 * Parses the XML reply that lists ButterflyMX readers. doParse creates an empty
 * GetButterflyMXReadersListResponse and passes it, along with the root tag name, to the base
 * parseResponse. The base parser calls back into parseInnerNode with node names, and this override
 * fills the reader list.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.parser

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.android.webservice.parser.ReaderItemListParser
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GetButterflyMXReadersListResponseParser : BaseResponseParser<GetButterflyMXReadersListResponse>() {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser): GetButterflyMXReadersListResponse {
        val response = GetButterflyMXReadersListResponse()

        // The tag name "bmxrlr" must match the server's root element exactly, since it tells
        // parseResponse which element contains the reply.
        parseResponse("bmxrlr", response, parser)

        return response
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseInnerNode(nodeName: String?, response: GetButterflyMXReadersListResponse, parser: XmlPullParser?) {
        // A "ril" node is read by ReaderItemListParser into readerItems. Any other name, including
        // null, goes to the base implementation.
        if ("ril" == nodeName) {
            val readers = ReaderItemListParser().parse(parser)
            response.readerItems = readers
        } else {
            super.parseInnerNode(nodeName, response, parser)
        }
    }
}
