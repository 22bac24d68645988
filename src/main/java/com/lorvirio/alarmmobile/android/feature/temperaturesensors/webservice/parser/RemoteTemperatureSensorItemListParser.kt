/*
 * Handles the list element named by getListElementName (default "rts") by turning each element
 * into one RemoteTemperatureSensorItem through a RemoteTemperatureSensorItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.parser

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class RemoteTemperatureSensorItemListParser(
    private val listElementName: String = "rts"
) : ArrayListParser<RemoteTemperatureSensorItem>() {
    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseListElement(parser: XmlPullParser): RemoteTemperatureSensorItem {
        // Creates a new item parser for each element instead of reusing one.
        return RemoteTemperatureSensorItemParser().parse(parser)
    }

    override fun getListElementName(): String {
        return listElementName
    }
}
