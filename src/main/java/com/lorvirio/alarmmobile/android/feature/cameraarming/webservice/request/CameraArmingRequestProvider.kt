/*
 * Supplies the camera arming requests as default methods, each building a fresh request from its
 * arguments. Any implementing class gets all seven factories and can override single ones.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.request

internal interface CameraArmingRequestProvider {

  fun getArmAllRulesRequest(requestId: Int) = ArmAllRulesRequest(requestId)

  fun getArmRulesRequest(requestId: Int, ruleIds: List<String>) =
      ArmRulesRequest(requestId, ruleIds)

  fun getDisarmAllRulesRequest(requestId: Int, pauseDuration: Int) =
      DisarmAllRulesRequest(requestId, pauseDuration)

  /**
   * The arguments pass straight to the constructor in the same order.
   */
  fun getDisarmRulesRequest(requestId: Int, pauseDuration: Int, ruleIds: List<String>) =
      DisarmRulesRequest(requestId, pauseDuration, ruleIds)

  fun getPossibleDisarmTimesRequest(requestId: Int) = GetPossibleDisarmTimesRequest(requestId)

  fun getCustomerArmingStateRequest(requestId: Int) = GetCustomerArmingStateRequest(requestId)

  fun getRulesArmingStateRequest(requestId: Int) = GetRulesArmingStateRequest(requestId)
}
