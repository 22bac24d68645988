/*
 * Factory that builds the two smart-arming requests, passing the timeout and, for the update, the
 * disarm and enabled flags straight to their constructors; it keeps no state of its own.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.request

class SmartArmingRulesRequestProvider {
    fun doGetSmartArmingRulesRequest(requestTimeout: Int): GetSmartArmingRulesRequest {
        return GetSmartArmingRulesRequest(requestTimeout)
    }

    fun doUpdateRuleStateRequest(requestTimeout: Int, isDisarm: Boolean, enabled: Boolean): UpdateSmartArmingRuleStateRequest {
        return UpdateSmartArmingRuleStateRequest(requestTimeout, isDisarm, enabled)
    }
}
