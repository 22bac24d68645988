/*
 * Parses one PreInstallationStep by walking tags until the starting element closes, reading
 * attributes from the tag named mTagName and handing a nested "li" element to LinkInfoParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PreInstallationStep
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import org.xmlpull.v1.XmlPullParser

/**
 * Parser for [PreInstallationStep]s.
 *
 */
class PreInstallationStepParser(private val mTagName: String)
  : BaseParser<PreInstallationStep>() {
  protected fun parseAttributes(preInstallationStep: PreInstallationStep, xmlPullParser: XmlPullParser) {
    preInstallationStep.title = getString(xmlPullParser, "t", "")
    preInstallationStep.body = getString(xmlPullParser, "b", "")
    preInstallationStep.imageLocation = getString(xmlPullParser, "il", "")
    preInstallationStep.webViewItem = WebViewItemEnum.Companion.fromInt(getInteger(xmlPullParser, "WebViewItem", WebViewItemEnum.NOT_SET.value).toInt())
  }

  override fun doParse(parser: XmlPullParser): PreInstallationStep {
    val preInstallationStep = PreInstallationStep()

    // An END_TAG at this depth closes the starting element; deeper ones, such as a nested li's,
    // are skipped. A self-closing tag at depth 3 reports 3 for both events, so one pass reads the
    // attributes and returns.
    val depth = parser.depth

    do {
      when (parser.eventType) {
        XmlPullParser.START_TAG -> {
          val name = parser.name
          when (name) {
            mTagName -> parseAttributes(preInstallationStep, parser)
            "li" -> preInstallationStep.linkInfo = LinkInfoParser().parse(parser)
          }
        }

        XmlPullParser.END_TAG -> {
          if (parser.depth == depth)
          {
            return preInstallationStep
          }
        }
      }

      // nextTag throws on non-whitespace text, so the content must be tags only.
      parser.nextTag()
    } while (true)
  }
}
