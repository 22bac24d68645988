/*
 * Builds one safety-button country from the attributes of the current XML start tag; doParse reads
 * only attributes, never child elements.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.webservices.parser

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonCountry
import org.xmlpull.v1.XmlPullParser

class CountryParser : BaseParser<SafetyButtonCountry>() {

    override fun doParse(parser: XmlPullParser): SafetyButtonCountry {
        val response = SafetyButtonCountry()
        parseAttributes(response, parser)


        return response
    }

    protected fun parseAttributes(country: SafetyButtonCountry, parser: XmlPullParser) {
        // A missing name or code becomes an empty string, and a missing id becomes 0, which cannot
        // be told apart from a real 0.
        country.name = getString(parser, "name", "")
        country.code = getString(parser, "code", "")
        country.id = getInteger(parser, "id", 0).toInt()
    }
}
