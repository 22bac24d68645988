/*
 * Requests the ButterflyMX reader list for a tenant. It sends a "SyncTenant" flag and hands XML
 * parsing to GetButterflyMXReadersListResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.parser.GetButterflyMXReadersListResponseParser
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GetButterflyMXReadersListRequest(tenantId: Int, syncTenant: Boolean) : BaseTokenRequest<GetButterflyMXReadersListResponse>(tenantId) {

    init {
        // The Boolean is sent as the string "true" or "false".
        setPostData("SyncTenant", syncTenant.toString());
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseXml(parser: XmlPullParser): GetButterflyMXReadersListResponse {
        return GetButterflyMXReadersListResponseParser().parse(parser)
    }

    override fun getAction(): String {
        return "GetButterflyMXReadersList"
    }
}
