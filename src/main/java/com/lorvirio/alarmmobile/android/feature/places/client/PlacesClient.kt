/*
 * Declares the places screen's client calls on top of location requests: geolocation settings,
 * phone tracking, fence loading, and wiring in a geo services manager and a fence-crossed
 * listener.
 */
package com.lorvirio.alarmmobile.android.feature.places.client

import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationRequestClient
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.IGeoServicesManager
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesResponse
import com.lorvirio.alarmmobile.android.feature.places.ui.GeoFenceCrossedListener

interface PlacesClient: LocationRequestClient {
    fun doGetGeoLocationSettingsRequest(customerId: Int)
    fun doStartTrackingPhoneRequest(customerId: Int, phoneDescription: String)
    fun doGetAllFencesForCustomer(customerId: Int)
    /**
     * Unlike the queued do methods, this suspends and returns the fences response directly.
     */
    suspend fun doGetAllFences(): GetAllFencesResponse
    fun setGeoServicesManager(geoServicesManager: IGeoServicesManager)

    fun setGeoServicesCrossedListener(geoServicesCrossedListener: GeoFenceCrossedListener)
}
