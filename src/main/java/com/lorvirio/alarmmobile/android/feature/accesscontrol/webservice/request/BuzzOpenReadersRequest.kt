/*
 * Describes the BuzzOpenReaders web-service call: its action name, its customer id and reader ids,
 * and how its reply is parsed. doParseXml delegates to BuzzOpenReadersResponseParser and casts the
 * result back. equals, hashCode and toString compare and print requests by cid and readerIds
 * alone.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.parser.BuzzOpenReadersResponseParser
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.BuzzOpenReadersResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

internal class BuzzOpenReadersRequest protected constructor(): BaseTokenRequest<BuzzOpenReadersResponse>(0) {
    override fun getAction(): String {
        return "BuzzOpenReaders"
    }

    private var cid = 0
    private lateinit var readerIds: List<Int>

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseXml(parser: XmlPullParser): BuzzOpenReadersResponse {
        return BuzzOpenReadersResponseParser().parse(parser) as BuzzOpenReadersResponse
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BuzzOpenReadersRequest) return false

        if (cid != other.cid) return false
        if (readerIds != other.readerIds) return false

        return true
    }

    /**
     * Combines the two fields in the usual 31-based way; e.g. cid 0 and readerIds [1] give 31 * 0
     * + 32 = 32.
     */
    override fun hashCode(): Int {
        var result = cid.hashCode()
        result = 31 * result + readerIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "BuzzOpenReadersRequest(cid=$cid, readerIds=$readerIds)"
    }


}
