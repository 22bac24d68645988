package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.ConditionalStrategyWithArgs
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models.OnCameraIdleStrategyModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView

/**
 * [ConditionalStrategyWithArgs] used to update the latest map camera zoom level and target, and updates
 * the location info window when the map camera stops moving.
 *
 * @param strategyInjectorUtils injects the required dependencies.
 * @property view the callback view triggered to update the location history UI component.
 */
class OnCameraIdleStrategy(
    strategyInjectorUtils: StrategyInjectorUtils,
    private val view: AmbientCareGiverLocationHistoryView?
) : ConditionalStrategyWithArgs<OnCameraIdleStrategyModel>() {

    private val storedState = strategyInjectorUtils.provideStoredState()
    private val locationMarkerUiModelProvider = strategyInjectorUtils.provideLocationMarkerUiModelProvider()

    /**
     * The update is rejected when either coordinate is exactly 0.0, e.g. (0.0, 12.5). The stored
     * zoom and target then stay unchanged.
     */
    override fun canBeExecuted(): Boolean {
        return strategyModel.target.latitude != 0.0 && strategyModel.target.longitude != 0.0
    }

    override fun execute() {
        // Zoom and target are stored so that later camera moves and fallbacks reuse where the user
        // left the map.
        storedState.currentZoom = strategyModel.zoom
        storedState.currentTarget = strategyModel.target

        storedState.selectedLocationEvent?.let {
            // The info window is refreshed in place. The camera is not moved because it has just
            // come to rest.
            view?.showLocation(
                locationMarker = locationMarkerUiModelProvider.getLocationMarkerUiModel(it),
                animate = false
            )
        }
    }
}
