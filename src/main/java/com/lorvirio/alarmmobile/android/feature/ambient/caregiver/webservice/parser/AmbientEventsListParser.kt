/*
 * List parser for events: "evt" is the list element name, and each such element becomes one
 * AmbientEventItem through a fresh AmbientEventItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.core.webservice.parser.AmbientEventItemParser
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservice.response.AmbientEventItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class AmbientEventsListParser : ArrayListParser<AmbientEventItem>(){
        override fun getListElementName(): String = "evt"

        override fun doParseListElement(parser: XmlPullParser?): AmbientEventItem = AmbientEventItemParser().parse(parser)

        companion object
}
