/*
 * Builds a PotentialConnectionInfo from the current element's "ct", "ip", "p" and "pr" values,
 * passed to its constructor in that order.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parser for [PotentialConnectionInfo]s.
 *
 */
class PotentialConnectionInfoParser : BaseParser<PotentialConnectionInfo>() {
  override fun doParse(parser: XmlPullParser): PotentialConnectionInfo {
    // The third argument is the fallback: 4 for "ct", 0 for "pr" and empty for the strings; both
    // integers are converted with toInt.
    return PotentialConnectionInfo(getInteger(parser, "ct", 4).toInt(),
                                   getString(parser, "ip", ""),
                                   getString(parser, "p", ""),
                                   getInteger(parser, "pr", 0).toInt())
  }
}
