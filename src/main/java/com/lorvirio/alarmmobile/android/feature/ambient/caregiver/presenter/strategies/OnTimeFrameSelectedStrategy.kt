/*
 * Reacts to a time-frame value chosen on the timeline by finding the current location event whose
 * timestamp matches it. It updates the selection through UpdateSelectedLocationStrategy and
 * centres the map on that event at the stored zoom. Matching is done on Float values, since the
 * model carries a Float and each locationTs is converted with toFloat.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.ConditionalStrategyWithArgs
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models.OnTimeFrameSelectedStrategyModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models.UpdateLocationEventModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView
import com.google.android.gms.maps.model.LatLng

class OnTimeFrameSelectedStrategy(private val strategyInjectorUtils: StrategyInjectorUtils,
                                  private val view: AmbientCareGiverLocationHistoryView?): ConditionalStrategyWithArgs<OnTimeFrameSelectedStrategyModel>() {

    private val storedState = strategyInjectorUtils.provideStoredState()
    private val strategyContext = strategyInjectorUtils.provideStrategyContext()

    override fun canBeExecuted(): Boolean {
        // With no selected event the right side is null, so the check passes. It fails only when
        // the value equals the selected event's timestamp, so picking the current event again does
        // nothing.
        return strategyModel.timeFrameValue != storedState.selectedLocationEvent?.locationTs?.toFloat()
    }

    override fun execute() {
        storedState.currentLocationEvents.firstOrNull { locationEvent ->
            locationEvent.locationTs.toFloat() == strategyModel.timeFrameValue
        }?.let { locationEvent ->
            strategyContext.executeStrategyWithArgs(UpdateSelectedLocationStrategy(strategyInjectorUtils, view),
                    UpdateLocationEventModel(locationEvent))

            view?.moveMapCameraToTarget(LatLng(locationEvent.lat, locationEvent.long), storedState.currentZoom)
        }
    }
}
