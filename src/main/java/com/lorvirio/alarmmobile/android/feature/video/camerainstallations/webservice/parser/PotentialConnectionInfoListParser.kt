/*
 * Parses a list whose entries are "pci" elements, creating a fresh PotentialConnectionInfoParser
 * for each entry so no parser state carries over between entries.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parser for a list of [PotentialConnectionInfo]s.
 *
 */
class PotentialConnectionInfoListParser : ArrayListParser<PotentialConnectionInfo>() {
  override fun getListElementName(): String {
    return "pci"
  }

  override fun doParseListElement(xmlPullParser: XmlPullParser): PotentialConnectionInfo {
    return PotentialConnectionInfoParser().parse(xmlPullParser)
  }
}
