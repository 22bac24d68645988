/*
 * Declares the smart-arming requests a client can queue for a customer: fetching the rules, and
 * enabling or disabling either the wake-up or the goodnight rule. Listeners default to null, so
 * callers can take results through their client listener instead.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.client

import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.GetSmartArmingRulesResponse
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.UpdateSmartArmingRuleStateResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

interface SmartArmingClient: AlarmClient {
    fun doGetSmartArmingRulesRequest(customerId: Int, listener: BaseModelRequestListener<GetSmartArmingRulesResponse>? = null)
    /**
     * isWakeUpRule picks which of the two rules changes, where false means the goodnight rule, and
     * enableRule is the state to set.
     */
    fun doUpdateRuleStateRequest(customerId: Int, isWakeUpRule: Boolean, enableRule: Boolean, listener: BaseModelRequestListener<UpdateSmartArmingRuleStateResponse>? = null)
}
