/*
 * Presents the standalone panic card from cached dashboard panic data, without a network client of
 * its own. shouldRefreshCard compares the cached response with the last one seen. onUpdate stores
 * non-empty responses and shows their items, and doRefreshCalled redraws from the stored response.
 * lastResponse is the state these methods share, and it is cleared whenever the view is created.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.view.StandalonePanicCardView
import com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices.GetDashboardStandalonePanicResponse
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class StandalonePanicCardPresenterImpl(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : AlarmPresenterImpl<StandalonePanicCardView, AlarmNoClient>(application, msaManager),
        StandalonePanicCardPresenter {

    private var lastResponse: GetDashboardStandalonePanicResponse? = null

    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Clearing here makes the first shouldRefreshCard after the view is re-created return true
        // whenever a response is cached.
        lastResponse = null
    }

    /**
     * Returns false when nothing is cached and true for the first cached response after a reset.
     * Otherwise it returns true only when the cached response is not equal to the stored one. Each
     * call stores the cache, so two calls in a row with an unchanged cache return true, then
     * false.
     */
    override fun shouldRefreshCard(): Boolean {
        return mAlarmApplication.getCachedResponse(GetDashboardStandalonePanicResponse::class.java)?.let {
            if (lastResponse == null) {
                lastResponse = it
                true
            } else {
                val result = lastResponse != it
                lastResponse = it
                result
            }
        } ?: false
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        // Nothing is shown if no response has been stored yet.
        lastResponse?.panicItems?.let {
            view?.showPanicItems(it)
        }

        // The server response has been received;
        // Notify the debounce library that data has been displayed to the user
        TimeToInteractiveDebouncer.onDashboardCardUpdated()
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        if (response is GetDashboardStandalonePanicResponse) {
            // Responses without panic items are ignored, so the previously stored response and its
            // items stay on screen.
            if (!response.panicItems.isEmpty()) {
                lastResponse = response
                view?.showPanicItems(response.panicItems)
            }
        }
    }

    override fun onPanicProgressBarAnimFinished(lastTouchedPanicItem: PanicItem) {
        // Hands the last touched item to the view to start the countdown.
        view?.startCountdownFragment(lastTouchedPanicItem)
    }
}
