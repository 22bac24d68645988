/*
 * Fetches the intercom readers list. It adds no post fields, uses the GetIntercomReadersList
 * action and sends the XML reply through GetIntercomReadersListResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.parser.GetIntercomReadersListResponseParser
import com.lorvirio.alarmmobile.android.webservice.response.GetIntercomReadersListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GetIntercomReadersListRequest(id: Int) : BaseTokenRequest<GetIntercomReadersListResponse>(id, false, false) {

    override fun getAction(): String {
        return "GetIntercomReadersList"
    }

    /**
     * The parser's result is cast, so any other result type throws ClassCastException instead of
     * returning a wrong model.
     */
    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseXml(parser: XmlPullParser): GetIntercomReadersListResponse {
        return GetIntercomReadersListResponseParser().parse(parser) as GetIntercomReadersListResponse
    }
}
