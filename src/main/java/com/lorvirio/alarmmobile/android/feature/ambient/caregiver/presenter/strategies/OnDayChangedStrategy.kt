/*
 * Handles a change of the selected day. It records whether the new day is today and clears the
 * camera target and the selected location event. It then rebuilds the view and runs the
 * switch-selection read. The stored state is reset before either nested strategy runs, so both see
 * the cleared values.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.SimpleStrategyWithArgs
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models.OnDayChangedStrategyModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.talkback.ReadCurrentSwitchSelectionStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView

/**
 * Executed when the selected day is changed.
 *
 * @param strategyInjectorUtils injects the required dependencies.
 * @property view the callback view triggered to update the location history UI component.
 */
class OnDayChangedStrategy(
    private val strategyInjectorUtils: StrategyInjectorUtils,
    private val view: AmbientCareGiverLocationHistoryView?
) : SimpleStrategyWithArgs<OnDayChangedStrategyModel>() {

    private val storedState = strategyInjectorUtils.provideStoredState()
    private val strategyContext = strategyInjectorUtils.provideStrategyContext()

    override fun execute() {
        storedState.isSelectedDayToday = strategyModel.isSelectedDayToday
        // With no stored target, MoveMapCameraToTargetStrategy falls back to the last location
        // event or the primary geofence instead of the earlier camera position.
        storedState.currentTarget = null
        // Stops OnCameraIdleStrategy from redrawing a marker chosen on the previous day.
        storedState.selectedLocationEvent = null
        strategyContext.executeStrategy(
            strategy = UpdateViewStrategy(
                strategyInjectorUtils = strategyInjectorUtils,
                view = view
            )
        )
        // Runs only after UpdateViewStrategy has returned.
        strategyContext.executeStrategy(
            strategy = ReadCurrentSwitchSelectionStrategy(
                strategyInjectorUtils = strategyInjectorUtils,
                view = view
            )
        )
    }
}
