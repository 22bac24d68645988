package com.lorvirio.alarmmobile.geoservices

import android.content.Context
import android.os.Bundle
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.geoservices.database.GeoServicesAdapter
import com.lorvirio.alarmmobile.geoservices.request.FenceCrossedRequestData
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse

/**
 * What GeofenceManager needs from the app: its context and settings, the geo services requests,
 * and a place to hand responses back to.
 */
interface GeoServicesClient {
    val context: Context

    val geoServicesAdapter: GeoServicesAdapter

    fun <T : BaseGeoFenceResponse> buildFenceCrossedRequest(fenceCrossedRequestData: FenceCrossedRequestData): BaseRequest<T>

    fun <T : BaseGeoFenceResponse> buildFenceSyncRequest(): BaseRequest<T>

    fun onUpdate(geoFenceResponse: BaseGeoFenceResponse, extras: Bundle?)
}
