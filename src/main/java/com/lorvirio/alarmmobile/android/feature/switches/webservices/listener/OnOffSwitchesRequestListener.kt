/*
 * Handles a token-checked response to an on/off switches command by starting polling for the
 * switches the server validated, aiming at the desired status given at construction;
 * request-finished handling is overridden to do nothing.
 */
package com.lorvirio.alarmmobile.android.feature.switches.webservices.listener

import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.OnOffSwitchesResponse
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager

class OnOffSwitchesRequestListener(
    request: BaseTokenRequest<OnOffSwitchesResponse>,
    modelRequestListenerDelegate: ModelRequestListenerDelegate,
    private val desiredStatus: Int
) : BaseModelRequestListener<OnOffSwitchesResponse>(request, modelRequestListenerDelegate) {

    override fun notifyTokenValid(response: OnOffSwitchesResponse) {
        // A response carrying an error message goes through the base handling
        if (response.errorMessage.isNullOrEmpty() == false) {
            super.notifyTokenValid(response)
        }
        // Start polling
        val ids = response.validatedSwitchIds
        if (ids != null) {
            // A fresh polling manager is created per response; the ids are copied into a new
            // ArrayList and the inherited customerId is passed along.
            AlarmUberPollingManager()
                .startPollingSwitches(pollableElements = ArrayList(ids), desiredState = desiredStatus, customerId = customerId)
        }
    }

    override fun doRequestFinished() {
        // Do nothing
    }
}
