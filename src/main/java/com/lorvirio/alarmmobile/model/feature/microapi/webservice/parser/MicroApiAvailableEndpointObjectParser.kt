/*
 * Parses an available-endpoint element into a MicroApiAvailableEndpointObject. The token version
 * comes from the element's "tv" attribute, and the routing items come from a nested
 * MicroApiRoutingListParser run on the same XmlPullParser.
 */
package com.lorvirio.alarmmobile.model.feature.microapi.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailableEndpointObject

import org.xmlpull.v1.XmlPullParser

class MicroApiAvailableEndpointObjectParser : BaseParser<MicroApiAvailableEndpointObject>() {

    protected override fun doParse(parser: XmlPullParser): MicroApiAvailableEndpointObject {
        val response = MicroApiAvailableEndpointObject()
        parseAttributes(response, parser)

        return response
    }

    protected fun parseAttributes(response: MicroApiAvailableEndpointObject, parser: XmlPullParser) {
        // This is read first, while the parser still sits on this element's start tag, because
        // XmlPullParser gives attributes only for the current start tag.
        val tokenVersion = getString(parser, "tv", "")
        response.tokenVersion = tokenVersion

        val availableApis = MicroApiRoutingListParser().parse(parser)
        response.availableApis = availableApis
    }
}
