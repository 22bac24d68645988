/*
 * Parses the switches-list web service reply: doParse builds an empty response and hands it to the
 * base parseResponse under the "slr" root tag, which calls back parseInnerNode for child nodes.
 * The "sil" node goes to a list parser whose entries are "si" elements, and any other node goes to
 * the base class.
 */
package com.lorvirio.alarmmobile.android.feature.switches.webservices.parser

import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.GetSwitchesListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class GetSwitchesListResponseParser : BaseResponseParser<GetSwitchesListResponse>() {

    override fun doParse(parser: XmlPullParser?): GetSwitchesListResponse {
        val response = GetSwitchesListResponse()
        parseResponse(RESPONSE_TAG, response, parser)
        return response
    }

    override fun parseInnerNode(nodeName: String?, response: GetSwitchesListResponse, parser: XmlPullParser?) {
        if (nodeName == TAG_SWITCHES_LIST) {
            // Passing "si" replaces the list parser's default element name.
            val switchesList = SwitchItemListParser(TAG_SWITCHES_ITEM).parse(parser)
            response.switchesList = switchesList
        } else {
            super.parseInnerNode(nodeName, response, parser)
        }
    }

    companion object {
        private const val RESPONSE_TAG = "slr"
        private const val TAG_SWITCHES_LIST = "sil"
        private const val TAG_SWITCHES_ITEM = "si"
    }

}
