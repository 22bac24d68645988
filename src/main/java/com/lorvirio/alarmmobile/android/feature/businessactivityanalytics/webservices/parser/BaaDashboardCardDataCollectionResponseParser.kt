/*
 * Builds a BaaCardInfo from two values read through BaseParser.getString under the names "ot" and
 * "lts". The "ot" value becomes an overlay type, and "lts" becomes an optional string.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.parser

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaCardInfo
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaOverlayType
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

/**
 * Parser class for Dashboard Card Data XML Response.
 *
 */
class BaaDashboardCardDataCollectionResponseParser : BaseParser<BaaCardInfo>() {

    override fun doParse(parser: XmlPullParser): BaaCardInfo {
        return BaaCardInfo(
            BaaOverlayType.fromInt(getString(parser, "ot", "").toInt()),
            getString(parser, "lts", "")!!.let { if (it.isNotEmpty()) it else null })
    }
}
