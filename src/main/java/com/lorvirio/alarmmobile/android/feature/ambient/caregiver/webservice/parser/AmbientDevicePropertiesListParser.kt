/*
 * List parser for device properties: "dp" is the list element name, and each such element becomes
 * one AmbientDevicePropertyItem through a fresh AmbientDevicePropertyItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientDevicePropertyItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class AmbientDevicePropertiesListParser : ArrayListParser<AmbientDevicePropertyItem>() {

    override fun getListElementName(): String {
        return "dp"
    }

    override fun doParseListElement(parser: XmlPullParser?): AmbientDevicePropertyItem {
        return AmbientDevicePropertyItemParser().parse(parser)
    }

    companion object
}
