/*
 * Shows the empty state of the location history view: it makes the no-location-info view visible,
 * redraws the line chart from the shared stored state, then passes a TalkBack update strategy to
 * the strategy context.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.SimpleStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.talkback.UpdateTalkBackWithNoLocationInfoStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView

/**
 * A [SimpleStrategy] for showing the no location info view and updating TalkBack accordingly.
 *
 * @property view The [AmbientCareGiverLocationHistoryView] implementation.
 * @constructor Create Update view with no locations strategy
 */
class UpdateViewWithNoLocationsStrategy(
    private val strategyInjectorUtils: StrategyInjectorUtils,
    private val view: AmbientCareGiverLocationHistoryView?
) : SimpleStrategy {
    /**
     * Fetched once at construction; its current events and today flag are read fresh on each
     * execute call.
     */
    private val storedState = strategyInjectorUtils.provideStoredState()
    private val strategyContext = strategyInjectorUtils.provideStrategyContext()

    override fun execute() {
        // When view is null these view calls are skipped, but the TalkBack strategy below is still
        // handed to the strategy context.
        view?.updateNoLocationInfoViewVisibility(
            visible = true
        )

        view?.updateLineChart(
            locationEvents = storedState.currentLocationEvents,
            updateUiToLatest = storedState.isSelectedDayToday
        )

        strategyContext.executeStrategy(
            UpdateTalkBackWithNoLocationInfoStrategy(
                strategyInjectorUtils,
                view
            )
        )
    }
}
