/*
 * Declares geo device calls: reading location settings, registering a device token, and deciding
 * whether an update concerns this client.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoLocationSettingsResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.RegisterGeoDeviceResponse
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

interface AmbientRegisterGeoDeviceClient {

    suspend fun doGetGeoLocationSettings(userId: Int): GetGeoLocationSettingsResponse

    /**
     * Suspends until the response arrives and returns it; the optional listener defaults to null.
     */
    suspend fun doRegisterGeoDevice(userId: Int,
                                    deviceToken: String,
                                    listener: BaseModelRequestListener<RegisterGeoDeviceResponse>? = null): RegisterGeoDeviceResponse

    /**
     * AmbientOnboardingClientImpl calls this from its own relevance check.
     */
    fun isUpdateRelevant(className: String?): Boolean
}
