/*
 * Builds an AlertInfo from the attributes of the XML node the pull parser is on, reading five
 * string attributes and not moving the parser. doParse creates an empty object and passes it to
 * parseAttributes, which reads each attribute into the matching field with an empty string as the
 * default.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.parser

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.AlertInfo
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class AlertInfoParser : BaseParser<AlertInfo>() {
    /**
     * {@inheritDoc}
     */
    override fun doParse(parser: XmlPullParser?): AlertInfo {
        val output = AlertInfo()
        parseAttributes(output, parser)
        return output
    }

    /**
     * Parse the root node's attributes.
     *
     * @param output Output to populate
     * @param parser Parser with pointer on node to parse attributes for
     */
    protected fun parseAttributes(output: AlertInfo?, parser: XmlPullParser?) {
        // A null output is skipped and nothing is read from the parser; doParse always passes a
        // fresh object, so this check never skips there.
        if (output != null) {
            output.title = getString(parser, ATTR_TITLE, "")
            output.description = getString(parser, ATTR_DESCRIPTION, "")
            output.validFrom = getString(parser, ATTR_VALID_FROM, "")
            output.validUntil = getString(parser, ATTR_VALID_UNTIL, "")
            output.silencedUntil = getString(parser, ATTR_SILENCED_UNTIL, "")
        }
    }

    /**
     * Attribute names as they appear on the incoming node; renaming one breaks the match with the
     * XML.
     */
    companion object {
        private const val ATTR_TITLE = "t"
        private const val ATTR_DESCRIPTION = "d"
        private const val ATTR_VALID_FROM = "vf"
        private const val ATTR_VALID_UNTIL = "vu"
        private const val ATTR_SILENCED_UNTIL = "su"
    }
}
