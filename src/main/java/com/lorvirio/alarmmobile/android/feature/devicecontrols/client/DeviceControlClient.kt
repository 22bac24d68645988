/*
 * Declares the device-controls client contract on top of AlarmClient: fetching widget items,
 * running scenes, lock, light and garage commands, and a seamless login.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.client

import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsResponse
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface DeviceControlClient : AlarmClient {
    /**
     * Queues the widget items request and returns nothing; getGetWidgetItemsResponse is the
     * suspending form that hands the response back to the caller.
     */
    fun sendGetWidgetItemsRequest(customerId: Int, deviceInclusionData: WidgetDeviceInclusionData)
    fun executeActionSet(customerId: Int, actionSetId: Long, actionSetType: Int)
    fun sendLockUnlockLocksRequest(customerId: Int, unitId: Int, commandType: Int)
    fun sendTurnLightOnOffWithDimmingRequest(customerId: Int, selectedLight: LightItem, lightState: Boolean)
    fun sendOpenCloseGarageRequest(customerId: Int, unitId: Int, commandType: Int)
    fun doUberSeamlessLoginRequest(seamlessLoginToken: String, cultureString: String)
    suspend fun getGetWidgetItemsResponse(customerId: Int, data: WidgetDeviceInclusionData): GetWidgetItemsResponse
}
