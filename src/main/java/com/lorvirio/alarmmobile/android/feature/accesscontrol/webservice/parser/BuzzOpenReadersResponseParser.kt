/*
 * Parses a BuzzOpenReaders reply into a new BuzzOpenReadersResponse, which the shared base parser
 * fills while reading the element of that name.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.parser

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.BuzzOpenReadersResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

internal class BuzzOpenReadersResponseParser : BaseResponseParser<BuzzOpenReadersResponse>() {
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser?): BuzzOpenReadersResponse {
        val response = BuzzOpenReadersResponse()
        // The tag name must match the reply's root element, and the possibly null parser is passed
        // on unchanged.
        parseResponse("BuzzOpenReadersResponse", response, parser)
        return response
    }
}
