/*
 * Exposes typed views over response objects that the application caches in memory, looked up by
 * response class. Every property is a getter, so each read asks the application again and reflects
 * what is cached at that moment. Nothing is held here. A missing response yields null for single
 * items and an empty list for either fence list, so callers can iterate the fence lists without
 * null checks.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFeatureItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFenceInfo
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverFenceListResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.LocationUpdateEvent
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem

/** Retrieves the cached response items. */
class PresenterCacheStorage(private val application: AlarmApplication) {
    /** retrieves the cached GetAmbientCareReceiverEventSummaryResponse data from the memory */
    val cachedCareReceiverItem: AmbientCareReceiverItem?
        get() = application.getCachedResponse(GetAmbientCareReceiverEventsSummaryResponse::class.java)?.ambientCareReceiverItem

    /** retrieves the ambient care receiver fence list from the cached GetAmbientCareReceiverFenceListResponse data */
    val ambientFenceInfo: List<AmbientFenceInfo>
        get() = application.getCachedResponse(GetAmbientCareReceiverFenceListResponse::class.java)?.fences ?: emptyList()

    /** Retrieves the cached list of geofences that is retrieved from GetAllFencesForCustomerResponse */
    val cachedGeoFencesList: List<GeoFenceItem>
        get() = application.getCachedResponse(GetAllFencesForCustomerResponse::class.java)?.geoFencesList ?: emptyList()

    /**
     * Unlike the other properties, the event is the cached object itself, keyed by its own class
     * rather than unwrapped from a response.
     */
    val cachedLocationUpdateEvent: LocationUpdateEvent?
        get() = application.getCachedResponse(LocationUpdateEvent::class.java)

    /**
     * Reads features from the first device only. The result is null, not empty, when there is no
     * cached item, no devices, an empty device list or a device without features.
     */
    val careReceiverItemFeatures: List<AmbientFeatureItem>?
        get() = cachedCareReceiverItem?.devices?.firstOrNull()?.features
}
