/*
 * Steps the timeline forward to the next location event and hands it to
 * MoveCameraToLocationStrategy, without writing storedState here.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.SimpleStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models.UpdateLocationEventModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView

class OnTimelineRightArrowClickedStrategy(private val strategyInjectorUtils: StrategyInjectorUtils,
                                          private val view: AmbientCareGiverLocationHistoryView?) : SimpleStrategy {

    private val storedState = strategyInjectorUtils.provideStoredState()
    private val strategyContext = strategyInjectorUtils.provideStrategyContext()

    override fun execute() {
        // indexOfLast is used, so if several events share the selected timestamp the step starts
        // after the last of them; it returns -1 when nothing matches.
        var selectedIndex = storedState.currentLocationEvents.indexOfLast { locationEvent ->
            locationEvent.locationTs == storedState.selectedLocationEvent?.locationTs
        }

        // Stops on no match and on the last event: with 3 events, an index of 2 fails the check
        // against size - 1 = 2, while index 0 moves to index 1.
        if (selectedIndex >= 0 && selectedIndex < storedState.currentLocationEvents.size - 1) {
            storedState.currentLocationEvents.getOrNull(selectedIndex + 1)?.let { locationEvent ->
                strategyContext.executeStrategyWithArgs(MoveCameraToLocationStrategy(strategyInjectorUtils, view),
                        UpdateLocationEventModel(locationEvent))
            }
        }
    }
}
