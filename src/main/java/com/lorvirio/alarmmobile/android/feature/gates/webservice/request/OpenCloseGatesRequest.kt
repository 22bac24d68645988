/*
 * Token-based request to open or close a set of gates. init writes all post data once at
 * construction, getAction supplies "OpenCloseGates", and doParseXml parses the reply with
 * OpenCloseGatesResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.gates.webservice.request

import com.lorvirio.alarmmobile.android.feature.gates.webservice.parser.OpenCloseGatesResponseParser
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.OpenCloseGatesResponse
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class OpenCloseGatesRequest(
	requestType: Int,
	gateIds: ArrayList<Int>,
	desiredStatus: Int,
	addToPendingCommands: Boolean
) : BaseTokenRequest<OpenCloseGatesResponse>(requestType) {

	init {
		// StringUtils.buildIntegerList turns the gate IDs into one string, which is posted under
		// "GatesList".
		val gateList = StringUtils.buildIntegerList(gateIds)

		setPostData("GatesList", gateList)
		// The status and the flag are posted in their Kotlin toString form, so 1 becomes "1" and
		// true becomes "true".
		setPostData("DesiredStatus", desiredStatus.toString())
		setPostData("AddToPendingCommands", addToPendingCommands.toString())
	}

	override fun getAction(): String {
		return "OpenCloseGates"
	}

	override fun doParseXml(parser: XmlPullParser): OpenCloseGatesResponse {
		return OpenCloseGatesResponseParser().parse(parser)
	}
}
