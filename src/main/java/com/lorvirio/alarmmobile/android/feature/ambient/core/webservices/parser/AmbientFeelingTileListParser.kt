/*
 * Reads one feeling tile's status and date from the current tag's attributes into a
 * MyCircleFeelingTile.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.parser

import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.MyCircleFeelingTile
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class AmbientFeelingTileListParser : BaseParser<MyCircleFeelingTile>() {

    override fun doParse(parser: XmlPullParser?): MyCircleFeelingTile {
        val model = MyCircleFeelingTile()
        parseAttributes(model, parser)
        return model
    }

    protected fun parseAttributes(response: MyCircleFeelingTile, parser: XmlPullParser?) {
        // A null parser or an absent "st" sets the status to null. A present but non-numeric value
        // makes toInt throw NumberFormatException.
        response.status = parser?.getAttributeValue(null, "st")?.toInt()
        // The date is parsed only when "dt" exists, otherwise dateTimeUtc becomes null. It uses
        // the ISO UTC parser directly rather than the BaseParser helpers.
        response.dateTimeUtc = parser?.getAttributeValue(null, "dt")?.let { AlarmDateUtils.parseIsoUtcDate(it).time }
    }

    companion object
}
