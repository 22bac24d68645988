/*
 * Parses the supported countries list, turning each "c" element into one SafetyButtonCountry
 * through a new CountryParser.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.webservices.parser

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonCountry
import org.xmlpull.v1.XmlPullParser

class SupportedCountriesListParser : ArrayListParser<SafetyButtonCountry>() {

    override fun getListElementName(): String? {
        return "c"
    }

    /**
     * Only the attributes of each "c" element are read, because CountryParser reads no children.
     */
    override fun doParseListElement(parser: XmlPullParser): SafetyButtonCountry {
        return CountryParser().parse(parser)
    }
}
