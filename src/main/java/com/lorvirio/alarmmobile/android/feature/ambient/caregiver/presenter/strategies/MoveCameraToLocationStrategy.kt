/*
 * Selects a location event, centres the map on it and then runs the follow-up read of the
 * selection. The steps run in a fixed order: UpdateSelectedLocationStrategy, then the camera move,
 * then ReadSelectedLocationInfoStrategy. Both nested strategies run through the shared strategy
 * context and get the same injector, view and model instance.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.SimpleStrategyWithArgs
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models.UpdateLocationEventModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.talkback.ReadSelectedLocationInfoStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView
import com.google.android.gms.maps.model.LatLng

/**
 * [SimpleStrategyWithArgs] used to update the selected location and move the camera to the given
 * location.
 *
 * @param strategyInjectorUtils injects the required dependencies.
 * @property view the callback view triggered to update the location history UI component.
 */
class MoveCameraToLocationStrategy(
    private val strategyInjectorUtils: StrategyInjectorUtils,
    private val view: AmbientCareGiverLocationHistoryView?
) : SimpleStrategyWithArgs<UpdateLocationEventModel>() {

    /**
     * Shared presenter state; only currentZoom is read here.
     */
    private val storedState = strategyInjectorUtils.provideStoredState()
    private val strategyContext = strategyInjectorUtils.provideStrategyContext()

    @Suppress("LongMethod")
    override fun execute() {
        // Holds just the locationEvent taken from strategyModel, and this one instance is handed
        // to both nested strategies.
        val model = UpdateLocationEventModel(locationEvent = strategyModel.locationEvent)
        strategyContext.executeStrategyWithArgs(
            strategy = UpdateSelectedLocationStrategy(
                strategyInjectorUtils = strategyInjectorUtils,
                view = view
            ),
            strategyModel = model
        )
        // A null event skips only the camera move; both nested strategies still run. The zoom is
        // kept, so only the position changes: an event at lat 52.1, long 4.3 with currentZoom 15
        // moves the camera to (52.1, 4.3) at zoom 15.
        strategyModel.locationEvent?.let { locationEvent ->
            view?.moveMapCameraToTarget(
                target = LatLng(
                    locationEvent.lat,
                    locationEvent.long
                ),
                zoom = storedState.currentZoom
            )
        }

        // Runs last, after the selection update and the camera move.
        strategyContext.executeStrategyWithArgs(
            strategy = ReadSelectedLocationInfoStrategy(
                strategyInjectorUtils = strategyInjectorUtils,
                view = view
            ),
            strategyModel = model
        )
    }
}
