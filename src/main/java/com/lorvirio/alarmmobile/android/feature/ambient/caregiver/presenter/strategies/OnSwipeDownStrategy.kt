/*
 * Handles a downward swipe on the timeline. When no location event is selected, it selects the
 * last of the current events and moves the camera to it, while getNextStrategy names the
 * left-arrow step, which goes to the previous event. Unlike the arrow strategies, it writes the
 * selection into storedState itself before calling MoveCameraToLocationStrategy.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.ChainedStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.SimpleStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models.UpdateLocationEventModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView

class OnSwipeDownStrategy(private val strategyInjectorUtils: StrategyInjectorUtils,
                          private val view: AmbientCareGiverLocationHistoryView?): ChainedStrategy {

    private val storedState = strategyInjectorUtils.provideStoredState()
    private val strategyContext = strategyInjectorUtils.provideStrategyContext()

    override fun getNextStrategy(): SimpleStrategy {
        return OnTimelineLeftArrowClickedStrategy(strategyInjectorUtils, view)
    }

    override fun canBeExecuted(): Boolean {
        return storedState.selectedLocationEvent == null
    }

    override fun execute() {
        // For an empty list size - 1 is -1 and getOrNull returns null, so the selection is cleared
        // and the camera does not move; with 4 events it picks index 3.
        storedState.selectedLocationEvent = storedState.currentLocationEvents.getOrNull(storedState.currentLocationEvents.size - 1)

        storedState.selectedLocationEvent?.let { selectedLocationEvent ->
            strategyContext.executeStrategyWithArgs(MoveCameraToLocationStrategy(strategyInjectorUtils, view),
                    UpdateLocationEventModel(selectedLocationEvent))
        }
    }
}
