/*
 * Builds a LinkInfo from the current element's "lt" and "lu" values, read through BaseParser's
 * getString with an empty-string fallback.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.LinkInfo
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parser for [LinkInfo]s.
 *
 */
class LinkInfoParser : BaseParser<LinkInfo>() {
  override fun doParse(parser: XmlPullParser): LinkInfo {
    return LinkInfo(getString(parser, "lt", ""),
                    getString(parser, "lu", ""))
  }
}
