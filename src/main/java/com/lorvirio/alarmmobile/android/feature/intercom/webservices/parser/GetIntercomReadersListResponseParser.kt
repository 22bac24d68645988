/*
 * Parses the XML reply listing intercom readers into a GetIntercomReadersListResponse. A flag for
 * the recipient-limit UI is read first. The base parseResponse then walks the
 * "IntercomReadersListResponse" element, and parseInnerNode routes the reader list node to
 * IntercomReaderItemListParser.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.parser

import com.lorvirio.alarmmobile.android.webservice.parser.IntercomReaderItemListParser
import com.lorvirio.alarmmobile.android.webservice.response.GetIntercomReadersListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GetIntercomReadersListResponseParser : BaseResponseParser<GetIntercomReadersListResponse>() {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser): GetIntercomReadersListResponse {
        val readersResponse = GetIntercomReadersListResponse()

        // The flag is read before parseResponse is called, so it comes from the parser's starting
        // position. false is passed as the default. The server name
        // "ShouldShowIntercomCallRuleMaxQuotaReachedUi" maps to the field
        // hasReachedIntercomRecipientLimit.
        readersResponse.hasReachedIntercomRecipientLimit = getBoolean(parser, "ShouldShowIntercomCallRuleMaxQuotaReachedUi", false)

        parseResponse("IntercomReadersListResponse", readersResponse, parser)

        return readersResponse
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseInnerNode(nodeName: String?, response: GetIntercomReadersListResponse, parser: XmlPullParser?) {
        // Only "IntercomReaderItemList" is handled here. The parsed items replace readersList, and
        // all other nodes go to the base parser.
        if ("IntercomReaderItemList" == nodeName) {
            val readers = IntercomReaderItemListParser().parse(parser)
            response.readersList = readers
        } else {
            super.parseInnerNode(nodeName, response, parser)
        }
    }

    companion object
}
