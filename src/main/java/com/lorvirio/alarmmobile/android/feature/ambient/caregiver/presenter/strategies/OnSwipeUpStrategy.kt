/*
 * Handles an upward swipe on the timeline, mirroring the swipe-down case. With no event selected,
 * it selects the first current event and moves the camera there, while getNextStrategy names the
 * right-arrow step, which advances to the following event. The selection is stored in storedState
 * before MoveCameraToLocationStrategy runs.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.ChainedStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.SimpleStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models.UpdateLocationEventModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView

class OnSwipeUpStrategy(private val strategyInjectorUtils: StrategyInjectorUtils,
                        private val view: AmbientCareGiverLocationHistoryView?): ChainedStrategy {

    private val storedState = strategyInjectorUtils.provideStoredState()
    private val strategyContext = strategyInjectorUtils.provideStrategyContext()

    override fun getNextStrategy(): SimpleStrategy {
        return OnTimelineRightArrowClickedStrategy(strategyInjectorUtils, view)
    }

    override fun canBeExecuted(): Boolean {
        return storedState.selectedLocationEvent == null
    }

    override fun execute() {
        // firstOrNull yields null on an empty list, which leaves the selection null and skips the
        // camera move below.
        storedState.selectedLocationEvent = storedState.currentLocationEvents.firstOrNull()

        storedState.selectedLocationEvent?.let { selectedLocationEvent ->
            strategyContext.executeStrategyWithArgs(MoveCameraToLocationStrategy(strategyInjectorUtils, view),
                    UpdateLocationEventModel(selectedLocationEvent))
        }
    }
}
