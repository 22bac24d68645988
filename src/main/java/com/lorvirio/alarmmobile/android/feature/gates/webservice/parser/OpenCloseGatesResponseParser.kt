/*
 * Parses the open/close gates reply by giving the "ocgdr" element name and an empty
 * OpenCloseGatesResponse to the base parseResponse, and adds no node handling of its own.
 */
package com.lorvirio.alarmmobile.android.feature.gates.webservice.parser

import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.OpenCloseGatesResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class OpenCloseGatesResponseParser : BaseResponseParser<OpenCloseGatesResponse>() {
	override fun doParse(parser: XmlPullParser): OpenCloseGatesResponse {
		val response = OpenCloseGatesResponse()

		parseResponse("ocgdr", response, parser)

		return response
	}
}
