/*
 * Builds the token request that buzzes open one ButterflyMX reader, sending the reader id as the
 * DeviceId post field under the BuzzOpenButterflyMXReader action.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.parser.BuzzOpenReaderRequestParser
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.BuzzOpenReaderResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Asks the server to buzz open one ButterflyMX reader. The reply only carries base response data.
 */
class BuzzOpenButterflyMXReaderRequest(customerId: Int, readerId: Int) : BaseTokenRequest<BuzzOpenReaderResponse>(customerId) {

    /**
     * The post field is set during construction, so it is in place before the request is ever
     * sent.
     */
    init {
        setPostData("DeviceId", readerId.toString())
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseXml(parser: XmlPullParser): BuzzOpenReaderResponse? {
        // The reply parsing is shared with the access control readers' buzz-open reply, so both
        // yield the same response type.
        return BuzzOpenReaderRequestParser().parse(parser)
    }

    override fun getAction(): String {
        return "BuzzOpenButterflyMXReader"
    }
}
