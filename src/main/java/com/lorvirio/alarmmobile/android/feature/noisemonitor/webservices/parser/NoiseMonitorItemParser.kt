/*
 * Builds one noise sensor item from the attributes of the current XML element, passing a fallback
 * value with each read. The short attribute names map to id, customer id, name, sensor state and
 * last activated date.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.parser

import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorItem
import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorState
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class NoiseMonitorItemParser : BaseParser<NoiseSensorItem>() {
    override fun doParse(parser: XmlPullParser?): NoiseSensorItem =
        NoiseSensorItem().apply {
            parseAttributes(this, parser)
        }

    protected fun parseAttributes(response: NoiseSensorItem, parser: XmlPullParser?) {
        // When the parser is null, the item keeps the values the NoiseSensorItem constructor gave
        // it.
        parser?.apply {
            response.deviceId = getInteger(this, "id", 0).toInt()
            response.customerId = getInteger(this, "cid", 0).toInt()
            response.name = getString(this, "name", "")
            // The state is stored as an int; its fallback is the OFFLINE ordinal, so values line
            // up with NoiseSensorState by position and reordering that enum changes their meaning.
            response.sensorState = getInteger(this, "ss", NoiseSensorState.OFFLINE.ordinal).toInt()
            response.lastActivatedDateUtc = getString(this, "lad", "")
        }
    }

    companion object
}
