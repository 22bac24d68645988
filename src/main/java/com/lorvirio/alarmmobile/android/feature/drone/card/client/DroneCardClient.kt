/*
 * Declares the suspend calls the drone card uses to load one drone's state, missions and points of
 * interest, each keyed by device id and returning its matching response type.
 */
package com.lorvirio.alarmmobile.android.feature.drone.card.client

import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.GetDroneMissionsResponse
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.GetDronePoisResponse
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.GetDroneStateResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface DroneCardClient : AlarmClient {
    suspend fun getDroneState(deviceId: Int): GetDroneStateResponse
    suspend fun getMissions(deviceId: Int): GetDroneMissionsResponse
    suspend fun getPois(deviceId: Int): GetDronePoisResponse
}
