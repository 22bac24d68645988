/*
 * List parser for features: "ftr" is the list element name, and each such element becomes an
 * AmbientFeatureItem through a fresh AmbientFeatureItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFeatureItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class AmbientFeaturesListParser :ArrayListParser<AmbientFeatureItem>() {
    override fun getListElementName(): String = "ftr"

    override fun doParseListElement(parser: XmlPullParser?): AmbientFeatureItem =
        AmbientFeatureItemParser().parse(parser)

    companion object
}
