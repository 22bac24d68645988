/*
 * Runs UpdateViewStrategy once the all-fences-for-customer response has arrived and the map is
 * ready. getNextStrategy builds OnUpdateLocationStrategy from the same injector, view, runnable
 * and response, which are only passed through here.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.ChainedStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class OnUpdateFencesStrategy(private val strategyInjectorUtils: StrategyInjectorUtils,
                             private val view: AmbientCareGiverLocationHistoryView?,
                             private val locationQueryRequestRunnable: Runnable,
                             private val onUpdateResponse: BaseResponse?): ChainedStrategy {

    private val storedState = strategyInjectorUtils.provideStoredState()
    private val strategyContext = strategyInjectorUtils.provideStrategyContext()

    /**
     * The return type is narrowed from the interface's to OnUpdateLocationStrategy.
     */
    override fun getNextStrategy(): OnUpdateLocationStrategy {
        return OnUpdateLocationStrategy(strategyInjectorUtils, view, locationQueryRequestRunnable, onUpdateResponse)
    }

    override fun canBeExecuted(): Boolean {
        // A null response, or a response of any other BaseResponse type, fails the is-check, as
        // does a response that arrives before isMapReady is set.
        return onUpdateResponse is GetAllFencesForCustomerResponse && storedState.isMapReady
    }

    override fun execute() {
        strategyContext.executeStrategy(UpdateViewStrategy(strategyInjectorUtils, view))
    }
}
