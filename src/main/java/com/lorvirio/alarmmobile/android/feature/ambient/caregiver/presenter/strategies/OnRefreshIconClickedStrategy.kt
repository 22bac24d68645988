package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverFencesClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.SimpleStrategy
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities.StrategyInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * [SimpleStrategy] executed upon clicking the `refresh` icon. Responsible for sending a
 * query location command request to the API.
 *
 * @param strategyInjectorUtils injects the required dependencies.
 * @property view the callback view triggered to update the location history UI component.
 * @property client used to send the query location command request to the API.
 * @property presenterScope used to launch coroutines.
 * @property locationQueryRequestRunnable posted with a delay after the request has been sent.
 */
class OnRefreshIconClickedStrategy(
    strategyInjectorUtils: StrategyInjectorUtils,
    private val view: AmbientCareGiverLocationHistoryView?,
    private val client: AmbientCareGiverFencesClient?,
    private val presenterScope: CoroutineScope,
    private var locationQueryRequestRunnable: Runnable
) : SimpleStrategy {

    private val application = strategyInjectorUtils.provideApplication()
    private val cacheStorage = strategyInjectorUtils.provideCacheStorage()

    override fun execute() {
        // The loading indicator is turned on even when no care receiver is cached. In that case no
        // request is sent and the runnable is never posted.
        view?.toggleLocationUpdateLoading(true)
        cacheStorage.cachedCareReceiverItem?.let { cachedCareReceiverItem ->
            presenterScope.launch {
                // The runnable is posted once this call ends, also when the request failed (its
                // coroutine is then cancelled) and when client is null, because the safe call only
                // skips the request.
                try {
                    client?.doSendQueryLocationCommandRequest(
                        customerId = application.selectedCustomerId,
                        senderCustomerId = cachedCareReceiverItem.careReceiverId
                    )
                } finally {
                    // 30 second delay before the runnable runs
                    UiThreadHandler().postDelayed(
                        locationQueryRequestRunnable,
                        30000L
                    )
                }
            }
        }
    }

    companion object
}
