/*
 * Declares the switches client contract: a suspending fetch of a customer's switch list, and an
 * on/off command for chosen switch IDs on one device that returns nothing.
 */
package com.lorvirio.alarmmobile.android.feature.switches.client

import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.GetSwitchesListResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface SwitchClient : AlarmClient {
    suspend fun doGetSwitchesResponse(customerId: Int, isSendRefresh: Boolean, isItemTypeResult: Boolean): GetSwitchesListResponse?
    fun sendTurnOnOffSwitchRequest(customerId: Int, deviceId: Int, switchIDs: List<Int>)
}
