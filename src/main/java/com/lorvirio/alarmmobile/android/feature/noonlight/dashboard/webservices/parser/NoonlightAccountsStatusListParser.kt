/*
 * Parses a list of account statuses, where each "nl" element becomes one entry built by a fresh
 * NoonlightAccountStatusParser.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.webservices.parser

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatus
import org.xmlpull.v1.XmlPullParser

class NoonlightAccountsStatusListParser : ArrayListParser<SafetyButtonAccountStatus>() {

    override fun getListElementName(): String? {
        return "nl"
    }

    /**
     * A new parser is created for each element, so no instance state carries over between entries.
     */
    override fun doParseListElement(parser: XmlPullParser?): SafetyButtonAccountStatus {
        return NoonlightAccountStatusParser().parse(parser)
    }

    companion object
}
