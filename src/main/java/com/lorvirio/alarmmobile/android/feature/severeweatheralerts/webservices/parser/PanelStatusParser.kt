/*
 * Builds a PanelStatus from the attributes of the current XML node: two boolean flags that default
 * to false and one string that defaults to empty. doParse creates the object and fills it through
 * parseAttributes without moving the parser.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.parser

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.PanelStatus
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class PanelStatusParser : BaseParser<PanelStatus>() {
    /**
     * {@inheritDoc}
     */
    protected override fun doParse(parser: XmlPullParser?): PanelStatus {
        val output = PanelStatus()
        parseAttributes(output, parser)
        return output
    }

    /**
     * Parse the root node's attributes.
     *
     * @param output Output to populate
     * @param parser Parser with pointer on node to parse attributes for
     */
    protected fun parseAttributes(output: PanelStatus?, parser: XmlPullParser?) {
        // A null output is skipped without reading; doParse never passes null.
        if (output != null) {
            output.canBeSilenced = getBoolean(parser, ATTR_CAN_BE_SILENCED, false)
            output.alertsEnabled = getBoolean(parser, ATTR_ALERTS_ENABLED, false)
            output.alertsPausedOrSilencedUntil = getString(parser, ATTR_ALERTS_PAUSED_SILENCED_UNTIL, "")
        }
    }

    /**
     * Names of the attributes read from the node.
     */
    companion object {
        private const val ATTR_CAN_BE_SILENCED = "cs"
        private const val ATTR_ALERTS_ENABLED = "ae"
        private const val ATTR_ALERTS_PAUSED_SILENCED_UNTIL = "apu"
    }
}
