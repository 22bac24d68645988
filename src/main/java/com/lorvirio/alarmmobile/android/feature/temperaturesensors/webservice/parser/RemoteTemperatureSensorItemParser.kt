/*
 * Builds one RemoteTemperatureSensorItem from the current XML element by reading each field
 * through BaseParser's typed getters, passing each getter a default value.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.parser

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class RemoteTemperatureSensorItemParser : BaseParser<RemoteTemperatureSensorItem>() {
    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser): RemoteTemperatureSensorItem {
        // Arguments are positional and must follow the RemoteTemperatureSensorItem constructor
        // order. getInteger results are narrowed with toInt(). The defaults passed are -1 for the
        // id-like integers, 0 for "humid", 1 for "tu", 0.0 for "temp", 1.0 for "step" and false
        // for every boolean.
        return RemoteTemperatureSensorItem(
            getInteger(parser, "did", -1).toInt(),
            getInteger(parser, "cid", -1).toInt(),
            getString(parser, "desc", ""),
            getBoolean(parser, "paired", false),
            getInteger(parser, "pdid", -1).toInt(),
            getBoolean(parser, "mal", false),
            getDouble(parser, "temp", 0.0),
            getDouble(parser, "step", 1.0),
            getBoolean(parser, "iott", false),
            getBoolean(parser, "ucws", false),
            getBoolean(parser, "hrv", false),
            getBoolean(parser, "shd", false),
            getInteger(parser, "humid", 0).toInt(),
            getInteger(parser, "tu", 1).toInt()
        )
    }
}
