/*
 * Stores the given location event as the selected one and shows its marker on the view. The marker
 * is built from the event, the cached care receiver's nickname and photo, and the nickname
 * initials model.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.SimpleStrategyWithArgs
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models.UpdateLocationEventModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.PresenterCacheStorage
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.PresenterStoredState
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.LocationMarkerUiModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView

internal class UpdateSelectedLocationStrategy(
    strategyInjectorUtils: StrategyInjectorUtils,
    private val view: AmbientCareGiverLocationHistoryView?
) : SimpleStrategyWithArgs<UpdateLocationEventModel>() {
    private val storedState: PresenterStoredState = strategyInjectorUtils.provideStoredState()
    private val cacheStorage: PresenterCacheStorage = strategyInjectorUtils.provideCacheStorage()
    private val eventsUtils = strategyInjectorUtils.provideAmbientEventsUtil()
    private val nickNameInitialModelWrapper = strategyInjectorUtils.provideNickNameInitialModelWrapper()

    override fun execute() {

        // A null event is stored as well, which clears the selection.
        storedState.selectedLocationEvent = strategyModel.locationEvent

        val careReceiverItem = cacheStorage.cachedCareReceiverItem

        val markerData = LocationMarkerUiModel().apply {
            // Set first because the photo step below depends on it; the events util weighs the
            // stored zoom against the event's accuracy, and a null event gives false.
            showApproximateLocation = strategyModel.locationEvent?.let {
                eventsUtils.useApproximateLocation(storedState.currentZoom, it.locationAccuracy)
            } ?: false
            locationEvent = strategyModel.locationEvent
            // A missing care receiver item gives empty strings for the nickname and, when used,
            // the photo URL.
            nickName = careReceiverItem?.nickName ?: ""
            nickNameInitialModel = nickNameInitialModelWrapper.getNickNameInitialModel()
            // When the location is shown as approximate, the photo URL is not set and keeps
            // whatever default LocationMarkerUiModel has.
            if (!showApproximateLocation) {
                profilePhotoUrl = careReceiverItem?.profilePhotoUrl ?: ""
            }
        }
        view?.showSelectedMarker(markerData)
    }
}
