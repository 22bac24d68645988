package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.SimpleStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.StrategyContext
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.PresenterStoredState
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView

/**
 * [SimpleStrategy] that initializes the days switch, updates the view and marks the map as ready
 * in [PresenterStoredState.isMapReady].
 *
 * @param strategyInjectorUtils injects the required dependencies.
 * @property view the callback view triggered to update the location history UI component.
 */
class OnMapReadyStrategy(
    private val strategyInjectorUtils: StrategyInjectorUtils,
    private val view: AmbientCareGiverLocationHistoryView?
) : SimpleStrategy {

    private val strategyContext: StrategyContext = strategyInjectorUtils.provideStrategyContext()
    private val storedState: PresenterStoredState = strategyInjectorUtils.provideStoredState()

    override fun execute() {
        // The days switch is set up before the view update runs.
        view?.initDaysSwitch()
        strategyContext.executeStrategy(
            strategy = UpdateViewStrategy(
                strategyInjectorUtils = strategyInjectorUtils,
                view = view
            )
        )
        // isMapReady is set only after UpdateViewStrategy returns, so the flag does not yet read
        // true while that update runs.
        storedState.isMapReady = true
    }
}
