/*
 * Walks one response element from its start tag to its matching end tag. parseAttributes is called
 * on the root element, which must carry the result status. Every nested start tag goes to
 * parseInnerNode, which subclasses override to read child elements.
 */
package com.lorvirio.alarmmobile.geoservices.parser

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

abstract class BaseGeoFenceResponseParser<T : BaseGeoFenceResponse> : BaseParser<T>() {
    @Throws(IOException::class, XmlPullParserException::class)
    protected fun parseResponse(rootName: String, response: T, parser: XmlPullParser) {
        // Depth of the root at entry; the loop returns only on an end tag at this same depth, so
        // nested end tags do not stop it.
        val start = parser.depth

        while (true) {
            // Any event other than a start or end tag falls through unhandled, and the loop moves
            // on.
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    val currentNode = parser.name
                    if (currentNode == rootName) {
                        parseAttributes(response, parser)
                    } else {
                        parseInnerNode(currentNode, response, parser)
                    }
                }
                XmlPullParser.END_TAG ->
                    if (parser.depth == start) {
                        return
                    }
            }
            // nextTag skips whitespace but throws XmlPullParserException on other text content, so
            // the response must contain only elements and attributes.
            parser.nextTag()
        }
    }

    protected open fun parseAttributes(response: T, parser: XmlPullParser) {
        val attributeValue = parser.getAttributeValue(null, "rs")

        // A missing or non-numeric rs attribute throws here; the parsed value is what
        // BaseGeoFenceRequestListener compares against 0.
        response.resultStatus = attributeValue.toInt()
    }

    @Throws(IOException::class, XmlPullParserException::class)
    protected open fun parseInnerNode(currentNode: String, response: T, parser: XmlPullParser) {

    }
}
