/*
 * Sends smart-arming web requests. It asks SmartArmingRulesRequestProvider for the request object
 * and hands it, with the caller's listener, to the inherited queueBaseModelRequest. The
 * constructor passes the application, processor and listener up to AlarmClientImpl. The provider
 * can be injected and defaults to a new instance. isUpdateRelevant matches only the two
 * smart-arming request classes.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.client

import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.request.GetSmartArmingRulesRequest
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.request.SmartArmingRulesRequestProvider
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.request.UpdateSmartArmingRuleStateRequest
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.GetSmartArmingRulesResponse
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.UpdateSmartArmingRuleStateResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

class SmartArmingClientImpl (application: AlarmApplication?, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener, private val smartArmingRulesRequestProvider: SmartArmingRulesRequestProvider = SmartArmingRulesRequestProvider()) : AlarmClientImpl(application, requestProcessor, listener), SmartArmingClient {

    /**
     * The comparison uses canonical class names, so requestName must be the full dotted class
     * name. Null or any other name gives false.
     */
    override fun isUpdateRelevant(requestName: String?): Boolean {
        return GetSmartArmingRulesRequest::class.java.canonicalName == requestName ||
                UpdateSmartArmingRuleStateRequest::class.java.canonicalName == requestName
    }

    override fun doGetSmartArmingRulesRequest(customerId: Int, listener: BaseModelRequestListener<GetSmartArmingRulesResponse>?) {
        queueBaseModelRequest(smartArmingRulesRequestProvider.doGetSmartArmingRulesRequest(customerId),
                listener)
    }

    /**
     * The wake-up rule is the disarm rule, so isWakeUpRule maps onto the provider's isDisarm.
     * enableRule becomes enabled, which is the state the rule is set to.
     */
    override fun doUpdateRuleStateRequest(customerId: Int, isWakeUpRule: Boolean, enableRule: Boolean, listener: BaseModelRequestListener<UpdateSmartArmingRuleStateResponse>?) {
        queueBaseModelRequest(smartArmingRulesRequestProvider.doUpdateRuleStateRequest(customerId,
                isDisarm = isWakeUpRule,
                enabled = enableRule),
                listener)
    }
}
