/*
 * Picks one camera target by priority and moves the map there at the stored zoom. The priority is
 * the stored currentTarget, then the newest entry of currentLocationEvents, then the centre of the
 * primary geofence found in the cached geofence list. Each branch returns as soon as it moves the
 * camera, so at most one move happens. If all three are null, nothing happens.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.SimpleStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.PresenterStoredState
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.google.android.gms.maps.model.LatLng

/**
 * [SimpleStrategy] that moves the map camera to the selected [PresenterStoredState.currentTarget],
 * otherwise to the last of the [PresenterStoredState.currentLocationEvents], otherwise to the
 * primary [GeoFenceItem].
 *
 * @param strategyInjectorUtils injects the required dependencies.
 * @property view the callback view triggered to move the map camera.
 */
class MoveMapCameraToTargetStrategy(
    strategyInjectorUtils: StrategyInjectorUtils,
    private val view: AmbientCareGiverLocationHistoryView?
) : SimpleStrategy {

    private val storedState = strategyInjectorUtils.provideStoredState()
    private val cacheStorage = strategyInjectorUtils.provideCacheStorage()
    private val primaryGeofenceItemProvider = strategyInjectorUtils.providePrimaryGeofenceItemProvider()

    @Suppress("LongMethod")
    override fun execute() {
        // lastOrNull gives null for an empty list, so an empty event list falls through to the
        // geofence.
        val locationEvent = storedState.currentLocationEvents.lastOrNull()
        // Computed before any branch runs, so the geofence lookup happens even when currentTarget
        // wins.
        val primaryGeoFenceItem = primaryGeofenceItemProvider.getPrimaryGeoFenceItem(cacheStorage.cachedGeoFencesList)

        // currentTarget outranks fresh location events; OnCameraIdleStrategy stores it whenever
        // the camera settles on a non-zero position.
        storedState.currentTarget?.let {
            view?.moveMapCameraToTarget(it, storedState.currentZoom)
            return
        }

        locationEvent?.let {
            view?.moveMapCameraToTarget(LatLng(it.lat, it.long), storedState.currentZoom)
            return
        }

        primaryGeoFenceItem?.let {
            view?.moveMapCameraToTarget(
                target = LatLng(it.centerLatitude, it.centerLongitude),
                zoom = storedState.currentZoom
            )
            return
        }
    }
}
