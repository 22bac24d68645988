/*
 * Parses a list of "pis" elements into PreInstallationSteps, passing that same element name to
 * each PreInstallationStepParser, so renaming it here also changes which tag the step's attributes
 * are read from.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PreInstallationStep
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parser for a list of [PreInstallationStep]s.
 *
 */
class PreInstallationStepsListParser : ArrayListParser<PreInstallationStep>() {
  override fun getListElementName(): String {
    return "pis"
  }

  override fun doParseListElement(parser: XmlPullParser): PreInstallationStep {
    return PreInstallationStepParser(listElementName).parse(parser)
  }
}
