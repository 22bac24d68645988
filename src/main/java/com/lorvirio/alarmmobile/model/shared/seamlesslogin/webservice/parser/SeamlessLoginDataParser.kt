/*
 * Builds SeamlessLoginData from the current XML element. Attributes of the start tag fill the
 * scalar fields, then the loop walks the child tags, hands the cpl and ep subtrees to their own
 * parsers, and stops at this element's end tag.
 */
package com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.feature.enterprise.webservice.parser.EnterprisePropertiesParser
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.lorvirio.alarmmobile.model.shared.webservice.parser.CustomerPermissionItemListParser
import org.xmlpull.v1.XmlPullParser

class SeamlessLoginDataParser : BaseParser<SeamlessLoginData>() {
  override fun doParse(parser: XmlPullParser): SeamlessLoginData {
    val data = SeamlessLoginData()
    // Depth of the opening tag; only the END_TAG at this same depth ends the loop, so end tags of
    // nested children are passed over.
    val depth = parser.depth
    // Attributes are read before the first nextTag, while the parser still sits on this element's
    // start tag.
    parseAttributes(data, parser)

    // Only the cpl and ep child tags are parsed.
    var eventType: Int
    while (true) {
      eventType = parser.eventType
      when (eventType) {
        XmlPullParser.START_TAG -> {
          when (parser.name) {
            "cpl" -> data.customerPermissions = CustomerPermissionItemListParser().parse(parser)
            "ep" -> data.enterpriseProperties = EnterprisePropertiesParser().parse(parser)
          }
        }
        XmlPullParser.END_TAG -> {
          if (parser.depth == depth) {
            break
          }
        }
      }
      parser.nextTag()
    }
    return data
  }

  protected fun parseAttributes(response: SeamlessLoginData, parser: XmlPullParser) {
    response.accountSetupUrl = getAttributeValue(parser, null, "asu", null)
    response.clientVersionStatus = getInteger(parser, "cvs", 0)
    // When an attribute is absent, dcid and lr fall back to -1, and cvs falls back to 0.
    response.defaultCustomerId = getInteger(parser, "dcid", -1)
    response.loginResult = getInteger(parser, "lr", -1)
    response.newVersionDownloadUrl = getAttributeValue(parser, null, "nvdu", null)
    response.sessionToken = getAttributeValue(parser, null, "st", null)
  }
}
