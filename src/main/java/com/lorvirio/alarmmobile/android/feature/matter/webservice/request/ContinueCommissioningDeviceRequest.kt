/*
 * Describes a POST to the customer Matter micro API that continues a commissioning session for one
 * node, with the session and node ids placed in the path.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.request

import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.ContinueCommissioningDeviceResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import okhttp3.Response

class ContinueCommissioningDeviceRequest(sessionId: String, nodeId: String) : MicroApiRequest<ContinueCommissioningDeviceResponse>() {
	/**
	 * The response body is never read; a new response object is returned in its place.
	 */
	override fun doExtractResponse(response: Response): ContinueCommissioningDeviceResponse {
		return ContinueCommissioningDeviceResponse()
	}

	override val microApiType = MicroApiEnum.CustomerMatter

	/**
	 * The constructor parameters are used only here, so their values are fixed when the path
	 * string is built at construction.
	 */
	override val requestPath = "api/v1/CommissioningSession/continueCommissioning/$sessionId/nodeId/$nodeId"

	override val requestMethod = RequestMethodEnum.POST
}
