/*
 * Parses one routing element into a MicroApiRoutingItem from four attributes: an integer enum
 * value, a base endpoint, an encoded JWT and its expiry time. The expiry time is converted with
 * BaseDateUtils.parseGmtXmlDate before it is stored.
 */
package com.lorvirio.alarmmobile.model.feature.microapi.webservice.parser

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiRoutingItem

import org.xmlpull.v1.XmlPullParser

class MicroApiRoutingItemParser : BaseParser<MicroApiRoutingItem>() {

    override fun doParse(parser: XmlPullParser): MicroApiRoutingItem {
        val item = MicroApiRoutingItem()
        parseAttributes(item, parser)

        return item
    }

    protected fun parseAttributes(microApiRoutingItem: MicroApiRoutingItem, parser: XmlPullParser) {
        // The value -1 and the empty strings below are passed as the third argument of each
        // lookup; getInteger's result is narrowed with toInt before it is stored.
        val microApiEnum = getInteger(parser, "mae", -1)
        microApiRoutingItem.microApiEnum = microApiEnum.toInt()

        val baseApiEndpoint = getString(parser, "bae", "")
        microApiRoutingItem.baseApiEndpoint = baseApiEndpoint

        val encodedJwtToken = getString(parser, "ejwt", "")
        microApiRoutingItem.encodedJwtToken = encodedJwtToken

        val expirationString = getString(parser, "jetu", "")
        val expirationUtc = BaseDateUtils.parseGmtXmlDate(expirationString)
        microApiRoutingItem.jwtExpirationTimeUtc = expirationUtc
    }
}
