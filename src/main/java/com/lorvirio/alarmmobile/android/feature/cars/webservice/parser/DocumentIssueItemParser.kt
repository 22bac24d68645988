/*
 * Builds a DocumentIssueItem from the current element's attributes alone, without advancing the
 * parser. Absent attributes leave the description and expiration date as empty strings and the
 * document id, issue type and document type as -1. The expiration date is stored as unparsed text.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.DocumentIssueItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class DocumentIssueItemParser : BaseParser<DocumentIssueItem>() {

    override fun doParse(parser: XmlPullParser?): DocumentIssueItem? {
        val response = DocumentIssueItem()
        parseAttributes(response, parser)
        return response
    }

    fun parseAttributes(response: DocumentIssueItem, parser: XmlPullParser?) {
        response.issueDescription = getString(parser, "id", "")
        response.documentId = getLong(parser, "di", -1)
        response.expirationDateUtc = getString(parser, "ed", "")
        response.issueType = getInteger(parser, "it", -1).toInt()
        response.documentType = getInteger(parser, "dt", -1).toInt()
    }
}
