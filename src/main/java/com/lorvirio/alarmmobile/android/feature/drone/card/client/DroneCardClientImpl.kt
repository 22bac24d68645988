/*
 * Implements DroneCardClient on top of AlarmClientImpl: each call builds a request from the
 * currently selected customer id and the given device id, then suspends until the coroutine
 * response handler returns the typed response. Mission and point-of-interest results are also
 * stored in the shared DroneCache under the device id, while state results are only returned.
 * isUpdateRelevant lists which request classes this client reports as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.drone.card.client

import com.lorvirio.alarmmobile.android.feature.drone.common.DroneCache
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.GetDroneMissionsRequest
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.GetDroneMissionsResponse
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.GetDronePoisRequest
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.GetDronePoisResponse
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.GetDroneStateNullRequest
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.GetDroneStateRequest
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.GetDroneStateResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class DroneCardClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    private val droneCache: DroneCache,
) : AlarmClientImpl(application, requestProcessor, listener), DroneCardClient {

    override fun isUpdateRelevant(
        requestClassName: String
    ): Boolean {
        // Matching is by canonical class name; only these three request classes give true and any
        // other name gives false.
        return when (requestClassName) {
            GetDroneStateRequest::class.java.canonicalName -> true
            GetDroneStateNullRequest::class.java.canonicalName -> true
            GetDronePoisRequest::class.java.canonicalName -> true
            else -> false
        }
    }

    override suspend fun getDroneState(
        deviceId: Int
    ): GetDroneStateResponse {
        // The customer id is read at call time, so a customer switch between calls changes which
        // customer's drone is queried.
        val request = GetDroneStateRequest(mAppNetworkInterface.selectedCustomerId, deviceId)
        return coroutinesSyncResponseHandler.getResponse<GetDroneStateResponse>(request)
    }

    override suspend fun getPois(
        deviceId: Int
    ): GetDronePoisResponse {
        val request = GetDronePoisRequest(mAppNetworkInterface.selectedCustomerId, deviceId)
        val response = coroutinesSyncResponseHandler.getResponse<GetDronePoisResponse>(request)
        // The cache is written only after the response arrives; if getResponse throws, the cache
        // is left unchanged and the exception reaches the caller.
        droneCache.setPois(deviceId, response.pois)
        return response
    }

    override suspend fun getMissions(
        deviceId: Int
    ): GetDroneMissionsResponse {
        val request = GetDroneMissionsRequest(mAppNetworkInterface.selectedCustomerId, deviceId)
        val response = coroutinesSyncResponseHandler.getResponse<GetDroneMissionsResponse>(request)
        droneCache.setMissions(deviceId, response.missions)
        return response
    }

}
