/*
 * Draws the location history when the stored state holds current location events. It hides the
 * no-location info, updates the line chart, shows the latest event's marker and then updates
 * TalkBack with the care receiver's nickname. As a ChainedStrategy, it names
 * UpdateViewWithNoLocationsStrategy as its next strategy, the one meant for the empty case.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.ChainedStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.SimpleStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models.NicknameStrategyModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.talkback.UpdateTalkBackWithLocationsStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView

internal class UpdateViewWithLocationsStrategy(
    private val strategyInjectorUtils: StrategyInjectorUtils,
    private val view: AmbientCareGiverLocationHistoryView?
) : ChainedStrategy {
    private val storedState = strategyInjectorUtils.provideStoredState()
    private val cacheStorage = strategyInjectorUtils.provideCacheStorage()
    private val strategyContext = strategyInjectorUtils.provideStrategyContext()
    private val locationMarkerUiModelProvider = strategyInjectorUtils.provideLocationMarkerUiModelProvider()

    /**
     * A new instance is created on each call.
     */
    override fun getNextStrategy(): SimpleStrategy = UpdateViewWithNoLocationsStrategy(strategyInjectorUtils, view)

    /**
     * Guards execute so that lastOrNull below finds an event as long as the list is unchanged.
     */
    override fun canBeExecuted(): Boolean = storedState.currentLocationEvents.isNotEmpty()

    override fun execute() {
        // With a null view, only the TalkBack strategy runs.
        view?.let {
            it.updateNoLocationInfoViewVisibility(false)
            it.updateLineChart(storedState.currentLocationEvents, storedState.isSelectedDayToday)
            it.showLocation(locationMarkerUiModelProvider.getLocationMarkerUiModel(storedState.currentLocationEvents.lastOrNull()), true)
        }
        // An empty nickname is passed when no care receiver item is cached.
        strategyContext.executeStrategyWithArgs(
            UpdateTalkBackWithLocationsStrategy(strategyInjectorUtils, view),
            NicknameStrategyModel(nickName = cacheStorage.cachedCareReceiverItem?.nickName ?: "")
        )
    }
}
