/*
 * Reacts to a location update response by taking the cached location update event and turning it
 * into a LocationEvent. When that event belongs to the currently cached care receiver, it records
 * the event in the shared presenter state and redraws the view. canBeExecuted only checks the type
 * of the passed response, while execute reads the event from cacheStorage, so the cache must
 * already hold the update before the strategy runs. State is written before UpdateViewStrategy
 * runs because that strategy reads the selected event from the same stored state.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.ConditionalStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.LocationUpdateEvent
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler
import com.google.android.gms.maps.model.LatLng

class OnUpdateLocationStrategy(
    private val strategyInjectorUtils: StrategyInjectorUtils,
    private val view: AmbientCareGiverLocationHistoryView?,
    private val locationQueryRequestRunnable: Runnable,
    private val onUpdateResponse: BaseResponse?
) : ConditionalStrategy {
    private val cacheStorage = strategyInjectorUtils.provideCacheStorage()
    private val presenterStoredState = strategyInjectorUtils.provideStoredState()
    private val strategyContext = strategyInjectorUtils.provideStrategyContext()

    override fun canBeExecuted(): Boolean = (onUpdateResponse is LocationUpdateEvent)

    override fun execute() {
        // Yields null when no event is cached or the event's careReceiverId differs from the
        // cached care receiver's; with no cached care receiver item, the id is compared against
        // null.
        val latestEvent = cacheStorage.cachedLocationUpdateEvent
            ?.takeIf { it.careReceiverId == cacheStorage.cachedCareReceiverItem?.careReceiverId }
            ?.let {
                LocationEvent(
                    lat = it.latitude,
                    long = it.longitude,
                    locationAccuracy = it.locationAccuracy,
                    locationTs = it.locationTs
                )
            }

        // With no matching event nothing changes: the loading indicator stays as it is and the
        // query runnable is left queued.
        if (latestEvent != null) {
            view?.toggleLocationUpdateLoading(false)

            // Asks a UiThreadHandler to drop queued posts of locationQueryRequestRunnable once a
            // location has arrived.
            UiThreadHandler().removeCallbacks(locationQueryRequestRunnable)
            presenterStoredState.locationEventsForToday.add(latestEvent)
            presenterStoredState.selectedLocationEvent = latestEvent
            presenterStoredState.currentTarget = LatLng(latestEvent.lat, latestEvent.long)

            strategyContext.executeStrategy(UpdateViewStrategy(strategyInjectorUtils, view))
        }
    }
}
