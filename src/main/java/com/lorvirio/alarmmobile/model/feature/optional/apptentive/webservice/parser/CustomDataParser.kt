/*
 * Builds a CustomData from the attributes of the current XML element. It reads the attributes k, t
 * and v into key, type and value. When an attribute is absent, it passes fallbacks of "", -1 and
 * "", which are the same as CustomData's constructor defaults. The companion holds the element tag
 * used by CustomDataListParser.
 */
package com.lorvirio.alarmmobile.model.feature.optional.apptentive.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.feature.optional.apptentive.CustomData
import org.xmlpull.v1.XmlPullParser

class CustomDataParser : BaseParser<CustomData>() {

    override fun doParse(parser: XmlPullParser): CustomData {
        val customData = CustomData()
        parseAttributes(customData, parser)
        return customData
    }

    protected fun parseAttributes(response: CustomData, parser: XmlPullParser) {
        response.key = getString(parser, kAttributeKey, "")
        response.type = getInteger(parser, kAttributeType, -1)
        response.value = getString(parser, kAttributeValue, "")
    }

    companion object {
        const val kTag = "cd"

        var kAttributeKey: String = "k"
        var kAttributeType: String = "t"
        var kAttributeValue: String = "v"
    }
}
