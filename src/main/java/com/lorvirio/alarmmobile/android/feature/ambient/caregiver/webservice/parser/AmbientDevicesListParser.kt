/*
 * List parser for devices: it names "dvc" as the list element and turns each such element into an
 * AmbientDeviceItem through a fresh AmbientDeviceItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientDeviceItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class AmbientDevicesListParser : ArrayListParser<AmbientDeviceItem>(){
        override fun getListElementName(): String = "dvc"

        override fun doParseListElement(parser: XmlPullParser?): AmbientDeviceItem =
            AmbientDeviceItemParser().parse(parser)

        companion object
}
