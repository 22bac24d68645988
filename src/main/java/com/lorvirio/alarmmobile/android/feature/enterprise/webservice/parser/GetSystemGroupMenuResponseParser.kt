/*
 * Builds a GetSystemGroupMenuResponse from XML pull-parser input. doParse creates an empty
 * response and passes it to the base class's parseResponse with the name "gsgmr". The
 * parseInnerNode override stores the menu item list when it is given the name "sgmil" and passes
 * every other name on to the base class.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.parser

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.GetSystemGroupMenuResponse
import com.lorvirio.alarmmobile.model.feature.enterprise.webservice.parser.SystemGroupMenuListParser
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GetSystemGroupMenuResponseParser : BaseResponseParser<GetSystemGroupMenuResponse>() {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser): GetSystemGroupMenuResponse {
        val response = GetSystemGroupMenuResponse()
        parseResponse("gsgmr", response, parser)
        return response
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseInnerNode(name: String, response: GetSystemGroupMenuResponse, parser: XmlPullParser) {

        when {
            name == "sgmil" -> {
                // A new SystemGroupMenuListParser reads from the current parser position; if
                // "sgmil" comes more than once, the last list replaces the earlier ones.
                val list = SystemGroupMenuListParser().parse(parser)
                response.systemGroupMenuItems = list
            }
            else -> super.parseInnerNode(name, response, parser)
        }
    }


}
