/*
 * Finds the cached fence flagged as primary and matches it by fence id against the supplied
 * geofences.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities

import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem

class PrimaryGeofenceItemProvider(strategyInjectorUtils: StrategyInjectorUtils) {
    private val cacheStorage = strategyInjectorUtils.provideCacheStorage()

    fun getPrimaryGeoFenceItem(geoFencesList: List<GeoFenceItem>): GeoFenceItem? {
        // If several fences are flagged primary, the first one wins.
        val ambientFenceItem = cacheStorage.ambientFenceInfo.find { it.isPrimaryFence }

        // The result is null when no fence is primary or when no supplied geofence has a matching
        // id.
        return if (ambientFenceItem != null) {
            geoFencesList.find { it.fenceId == ambientFenceItem.fenceId }
        } else {
            null
        }
    }
}
