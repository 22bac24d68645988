/*
 * Builds one SupportedChimeTypeOptionsInfo from the attributes of the current XML element. doParse
 * creates the object, and parseAttributes copies the display text, the value and the indoor-chime
 * toggle flag onto it.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.SupportedChimeTypeOptionsInfo
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class SupportedChimeTypeOptionsInfoParser : BaseParser<SupportedChimeTypeOptionsInfo>() {

    override fun doParse(parser: XmlPullParser?): SupportedChimeTypeOptionsInfo {
        val supportedChimeTypeOptionsInfo = SupportedChimeTypeOptionsInfo()
        parseAttributes(supportedChimeTypeOptionsInfo, parser)
        return supportedChimeTypeOptionsInfo
    }

    protected fun parseAttributes(response: SupportedChimeTypeOptionsInfo, parser: XmlPullParser?) {
        response.displayText = getString(parser, "n", "")
        // A missing value is stored as -1. Missing display text becomes an empty string, and a
        // missing disable flag becomes false.
        response.value = getInteger(parser, "v", -1)
        response.shouldDisableIndoorChimeToggle = getBoolean(parser, "sdict", false)
    }
}
