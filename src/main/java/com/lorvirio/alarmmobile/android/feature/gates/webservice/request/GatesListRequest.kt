/*
 * Token-based request for the list of gates. getAction supplies the "GetGatesList" action name,
 * and doParseXml turns the reply into a GetGatesListResponse through GatesListResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.gates.webservice.request

import com.lorvirio.alarmmobile.android.feature.gates.webservice.parser.GatesListResponseParser
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Caching and forced refresh stay off unless the caller turns them on. Both flags go straight to
 * BaseTokenRequest.
 */
class GatesListRequest(
	requestType: Int,
	withCache: Boolean = false,
	forceRefresh: Boolean = false
) : BaseTokenRequest<GetGatesListResponse>(requestType, withCache, forceRefresh) {

	override fun getAction(): String {
		return "GetGatesList"
	}

	override fun doParseXml(parser: XmlPullParser): GetGatesListResponse {
		return GatesListResponseParser().parse(parser)
	}
}
