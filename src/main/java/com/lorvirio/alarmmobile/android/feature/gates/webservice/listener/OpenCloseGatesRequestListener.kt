/*
 * Handles the reply to an open/close gates request: once the base listener reports a response with
 * a valid token, it passes the gate IDs, desired state and origin tag it was built with, along
 * with the inherited customerId, to a new AlarmUberPollingManager to start polling those gates.
 */
package com.lorvirio.alarmmobile.android.feature.gates.webservice.listener

import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.OpenCloseGatesResponse
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager

class OpenCloseGatesRequestListener(
	request: BaseTokenRequest<OpenCloseGatesResponse>,
	modelRequestListenerDelegate: ModelRequestListenerDelegate,
	private val gateIds: ArrayList<Int>,
	private val desiredState: Int,
	private val comingFrom: String
) : BaseModelRequestListener<OpenCloseGatesResponse>(request, modelRequestListenerDelegate) {

	override fun doRequestFinished() {
	}

	/**
	 * The response body is not read here, so the gates and state to poll come only from the
	 * constructor arguments.
	 */
	override fun notifyTokenValid(response: OpenCloseGatesResponse) {
		AlarmUberPollingManager().startPollingGates(gateIds, desiredState, customerId, comingFrom)
	}
}
