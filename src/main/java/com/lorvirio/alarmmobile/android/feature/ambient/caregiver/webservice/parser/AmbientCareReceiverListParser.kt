/*
 * List parser for care receivers: it names "acr" as the list element and hands each such element
 * to a fresh AmbientCareReceiverItemParser, which builds one AmbientCareReceiverItem from it.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.parser.AmbientCareReceiverItemParser
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class AmbientCareReceiverListParser : ArrayListParser<AmbientCareReceiverItem>() {
    override fun getListElementName(): String = "acr"

    override fun doParseListElement(parser: XmlPullParser?): AmbientCareReceiverItem =
        AmbientCareReceiverItemParser().parse(parser)

    companion object
}
