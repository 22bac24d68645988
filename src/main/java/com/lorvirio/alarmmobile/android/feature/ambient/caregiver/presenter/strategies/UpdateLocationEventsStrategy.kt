/*
 * Fills the today and yesterday location lists in the shared stored state from the events of the
 * cached care receiver item, using the ambient events util to split them by day.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.ConditionalStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.PresenterCacheStorage
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.PresenterStoredState
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils

internal class UpdateLocationEventsStrategy(strategyInjectorUtils: StrategyInjectorUtils) : ConditionalStrategy {
    private val cacheStorage: PresenterCacheStorage = strategyInjectorUtils.provideCacheStorage()
    private val storedState: PresenterStoredState = strategyInjectorUtils.provideStoredState()
    private val eventsUtils = strategyInjectorUtils.provideAmbientEventsUtil()

    /**
     * Runs only while both lists are empty, so once either holds events a repeated run adds
     * nothing and duplicates don't pile up across runs.
     */
    override fun canBeExecuted(): Boolean {
        return storedState.locationEventsForToday.isEmpty() &&
                storedState.locationEventsForYesterday.isEmpty()
    }

    override fun execute() {
        // With no cached care receiver item nothing is added, both lists stay empty and a later
        // run can try again; distinct() removes repeated events within each day by equality.
        cacheStorage.cachedCareReceiverItem?.let { careReceiverItem ->
            storedState.locationEventsForToday.addAll(
                eventsUtils.getLocationEventsForToday(careReceiverItem.events).distinct()
            )
            storedState.locationEventsForYesterday.addAll(
                eventsUtils.getLocationEventsForYesterday(careReceiverItem.events).distinct()
            )
        }
    }
}
