/*
 * Reads a barcode scan response from XML, stepping through tags with nextTag until the end tag at
 * the depth where parsing began, and handing each pb element to a list parser whose result is
 * stored on the response.
 */
package com.lorvirio.alarmmobile.barcode.parser

import com.lorvirio.alarmmobile.barcode.response.ParseBarcodeScanResponse
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class ParseBarcodeScanResponseParser: BaseParser<ParseBarcodeScanResponse>() {
    override fun doParse(parser: XmlPullParser?): ParseBarcodeScanResponse {
        val response = ParseBarcodeScanResponse()
        val startTagDepth = parser?.depth
        var xmlEventType: Int?
        // Read until the end tag at the starting depth is reached
        while(true) {
            xmlEventType = parser?.eventType
            when(xmlEventType) {
                XmlPullParser.START_TAG -> {
                    val tagName = parser!!.name
                    // The pbr tag itself is skipped; other start tags go to parseInnerNode, which
                    // ignores any name other than pb.
                    if(tagName != "pbr") {
                        parseInnerNode(tagName!!, response, parser)
                    }
                }
                XmlPullParser.END_TAG -> {
                    if(parser!!.depth == startTagDepth) {
                        return response
                    }
                }
            }
            // nextTag skips whitespace-only text, and XmlPullParser makes it throw if other
            // content follows.
            parser?.nextTag()
        }
    }

    private fun parseInnerNode(nodeName: String, response: ParseBarcodeScanResponse, parser: XmlPullParser) {
        when (nodeName) {
            "pb" -> {
                val parserList = ParseBarcodeScanListParser()
                val barcodeScan = parserList.parse(parser)
                response.setBarcodeScanList(barcodeScan)
            }
        }
    }
}
