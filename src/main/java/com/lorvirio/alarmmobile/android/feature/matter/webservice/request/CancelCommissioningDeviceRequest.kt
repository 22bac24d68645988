/*
 * Describes a DELETE call to the customer Matter micro API that cancels commissioning of one node,
 * identified by session, fabric and node ids placed in the path.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.request

import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.CancelCommissioningDeviceResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import okhttp3.Response

class CancelCommissioningDeviceRequest(sessionId: String, fabricId: String, nodeId: String) : MicroApiRequest<CancelCommissioningDeviceResponse>() {
	/**
	 * The response body is never read; a new response object is returned in its place.
	 */
	override fun doExtractResponse(response: Response): CancelCommissioningDeviceResponse {
		return CancelCommissioningDeviceResponse()
	}

	override val microApiType = MicroApiEnum.CustomerMatter

	/**
	 * The constructor parameters are used only here, so their values are fixed when the path
	 * string is built at construction.
	 */
	override val requestPath = "api/v1/CommissioningSession/$sessionId/fabricId/$fabricId/nodeId/$nodeId"

	override val requestMethod = RequestMethodEnum.DELETE
}
