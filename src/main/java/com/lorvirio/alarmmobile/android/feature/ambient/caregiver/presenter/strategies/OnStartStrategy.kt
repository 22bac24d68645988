/*
 * Prepares the location history screen when it starts. If a care receiver item is cached, it fills
 * the header, tips and refresh icons, runs the location-event and privacy-banner strategies, and
 * requests that receiver's fences. In every case it then requests all fences for the selected
 * customer. The view and client are nullable, so each call on them is skipped when they are null.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverFencesClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.SimpleStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models.UpdatePrivacyModeBannerStrategyModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView

class OnStartStrategy(private val strategyInjectorUtils: StrategyInjectorUtils,
                      private val view: AmbientCareGiverLocationHistoryView?,
                      private val client: AmbientCareGiverFencesClient?): SimpleStrategy {

    /**
     * Collaborators are fetched from the injector once, when the strategy is constructed, not on
     * each execute.
     */
    private val cacheStorage = strategyInjectorUtils.provideCacheStorage()
    private val storedState = strategyInjectorUtils.provideStoredState()
    private val strategyContext = strategyInjectorUtils.provideStrategyContext()
    private val refreshIconVisibilityController = strategyInjectorUtils.provideRefreshIconVisibilityController()

    override fun execute() {
        // With no cached care receiver item, only the customer-wide fence request at the end runs.
        cacheStorage.cachedCareReceiverItem?.let { careReceiverItem ->
            if (!careReceiverItem.isClient) {
                view?.updateScreenHeaderText(careReceiverItem.nickName)
            }

            // Tips are hidden when the first device is of type 2
            view?.updateTipsIconVisibility(careReceiverItem.devices.firstOrNull()?.type != 2)

            view?.updateRefreshIconVisibility(refreshIconVisibilityController.isRefreshIconVisible(storedState.isSelectedDayToday, cacheStorage.careReceiverItemFeatures))

            strategyContext.executeStrategy(UpdateLocationEventsStrategy(strategyInjectorUtils))

            // firstOrNull makes the properties null when the receiver has no devices, and the
            // banner strategy receives that null.
            strategyContext.executeStrategyWithArgs(UpdatePrivacyModeBannerStrategy(view),
                    UpdatePrivacyModeBannerStrategyModel(careReceiverItem.devices.firstOrNull()?.properties))

            // Uses the same selected customer id as the request below, scoped by this receiver's
            // id.
            client?.doGetAmbientCareReceiverFenceListRequest(storedState.selectedCustomerId, careReceiverItem.careReceiverId)
        }

        client?.doGetAllFencesForCustomerRequest(storedState.selectedCustomerId)
    }
}
