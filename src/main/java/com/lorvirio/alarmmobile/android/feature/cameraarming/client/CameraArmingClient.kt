/*
 * Declares the suspend calls for camera arming: arming or disarming every rule or a chosen list of
 * rule ids, fetching the offered disarm times, and reading arming state for the customer or per
 * rule. Each call suspends until its typed response is available, so callers must invoke it from a
 * coroutine.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.client

import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.ArmAllRulesResponse
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.ArmRulesResponse
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.DisarmAllRulesResponse
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.DisarmRulesResponse
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.GetCustomerArmingStateResponse
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.GetPossibleDisarmTimesResponse
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.GetRulesArmingStateResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CameraArmingClient : AlarmClient {
    suspend fun doArmAllRulesRequest(): ArmAllRulesResponse

    suspend fun doArmRulesRequest(ruleIds: List<String>): ArmRulesResponse

    /**
     * durationInMin is passed through as given; CameraArmingDuration supplies such minute values,
     * for example 240 for FOUR_HR.
     */
    suspend fun doDisarmAllRulesRequest(durationInMin: Int): DisarmAllRulesResponse

    suspend fun doDisarmRulesRequest(durationInMin: Int, ruleIds: List<String>): DisarmRulesResponse

    suspend fun doGetPossibleDisarmTimesRequest(): GetPossibleDisarmTimesResponse

    suspend fun doGetCustomerArmingStateRequest(): GetCustomerArmingStateResponse

    suspend fun doGetRulesArmingStateRequest(): GetRulesArmingStateResponse
}
