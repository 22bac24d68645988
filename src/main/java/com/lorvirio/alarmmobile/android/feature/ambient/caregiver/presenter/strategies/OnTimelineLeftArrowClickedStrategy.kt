/*
 * Steps the timeline back to the previous location event and hands it to
 * MoveCameraToLocationStrategy, without writing storedState here.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.SimpleStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models.UpdateLocationEventModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView

class OnTimelineLeftArrowClickedStrategy(private val strategyInjectorUtils: StrategyInjectorUtils,
                                         private val view: AmbientCareGiverLocationHistoryView?): SimpleStrategy {

    private val storedState = strategyInjectorUtils.provideStoredState()
    private val strategyContext = strategyInjectorUtils.provideStrategyContext()

    override fun execute() {
        // indexOfFirst returns -1 when nothing matches, including when no event is selected.
        var selectedIndex = storedState.currentLocationEvents.indexOfFirst { locationEvent ->
            locationEvent.locationTs == storedState.selectedLocationEvent?.locationTs
        }

        // Index 0 is already the first event and -1 means no match, so both stop here; with the
        // selection at index 2, the event at index 1 is chosen.
        if (selectedIndex > 0) {
            storedState.currentLocationEvents.getOrNull(selectedIndex - 1)?.let { locationEvent ->
                strategyContext.executeStrategyWithArgs(MoveCameraToLocationStrategy(strategyInjectorUtils, view),
                        UpdateLocationEventModel(locationEvent))
            }
        }
    }
}
