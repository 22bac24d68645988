package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.LocationMarkerUiModel
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent

/**
 * Abstraction responsible for providing a model for displaying the location
 * marker, depending on the event's location accuracy and the current zoom level.
 */
class LocationMarkerUiModelProvider(strategyInjectorUtils: StrategyInjectorUtils) {
    /**
     * All four come from the same injector, so storedState is the one PresenterStoredState shared
     * with other strategies.
     */
    private val eventsUtils = strategyInjectorUtils.provideAmbientEventsUtil()
    private val storedState = strategyInjectorUtils.provideStoredState()
    private val cacheStorage = strategyInjectorUtils.provideCacheStorage()
    private val nickNameInitialModelWrapper = strategyInjectorUtils.provideNickNameInitialModelWrapper()

    /** Gets a model to display the pulse circle and bubble at the pulse circle center on the map */
    fun getLocationMarkerUiModel(event: LocationEvent?): LocationMarkerUiModel =
            LocationMarkerUiModel(eventsUtils.useApproximateLocation(storedState.currentZoom,
                    event?.locationAccuracy ?: 2.5),
                    event, cacheStorage.cachedCareReceiverItem?.profilePhotoUrl ?: "",
                    cacheStorage.cachedCareReceiverItem?.nickName ?: "",
                    nickNameInitialModelWrapper.getNickNameInitialModel())
}
