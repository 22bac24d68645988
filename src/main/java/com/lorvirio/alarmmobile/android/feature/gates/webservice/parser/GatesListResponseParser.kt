/*
 * Parses the gates list reply by giving the "galr" element name and an empty GetGatesListResponse
 * to the base parseResponse. A "gail" node fills gatesList through GateItemListParser, and all
 * other node names go to the base handling.
 */
package com.lorvirio.alarmmobile.android.feature.gates.webservice.parser

import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class GatesListResponseParser : BaseResponseParser<GetGatesListResponse>() {

	override fun doParse(parser: XmlPullParser): GetGatesListResponse {
		val response = GetGatesListResponse()

		parseResponse("galr", response, parser)

		return response
	}

	override fun parseInnerNode(name: String, response: GetGatesListResponse, parser: XmlPullParser) {
		if (name == "gail") {
			val gates = GateItemListParser().parse(parser)
			response.gatesList = gates
		}
		else {
			// Passing other names to the base keeps the handling of nodes that all responses
			// share.
			super.parseInnerNode(name, response, parser)
		}//watch for inner tags
	}
}
