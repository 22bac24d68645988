/*
 * Parses a list of noise sensor items. Each element named by listElement, "nsi" by default,
 * becomes one entry, and its attributes are read by a new NoiseMonitorItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.parser

import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class NoiseMonitorListParser(private val listElement: String = "nsi") :
    ArrayListParser<NoiseSensorItem>() {

    override fun getListElementName(): String = listElement

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser?): NoiseSensorItem {
        // Reading and XML errors from the item parser pass to the caller, as the throws clause
        // declares.
        return NoiseMonitorItemParser().parse(parser)
    }

    companion object
}
