/*
 * Drives the solar screen through a SolarState flow that the UI can observe. onStart shows a
 * cached GetSolarDataResponse at once, then asks the client for fresh data when the application
 * says the cache should be refreshed. doRefreshCalled does the same request but also turns on the
 * spinner. Results come back through this presenter as the client's listener: onUpdate builds page
 * models with modelBuilder, and onRequestFinished clears the spinner. Every state change goes
 * through the delegate's updateState.
 */
package com.lorvirio.alarmmobile.android.feature.solar.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.solar.ui.model.SolarPageModelBuilder
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterStateDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.solar.client.SolarClient
import com.lorvirio.alarmmobile.model.solar.client.SolarClientImpl
import com.lorvirio.alarmmobile.model.solar.client.SolarRequestBuilderImpl
import com.lorvirio.alarmmobile.model.solar.webservices.response.GetSolarDataResponse
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.StateFlow

class SolarPresenterImpl(
    alarmApplication: AlarmApplication?,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val modelBuilder: SolarPageModelBuilder
) : AlarmPresenterImpl<AlarmView<SolarPresenter>, SolarClient>(alarmApplication, msaManager, requestProcessor),
    SolarPresenter, PresenterState<SolarState> {

    /**
     * Starts with no pages and no spinner, so the screen is empty and idle until the cache or the
     * network fills it.
     */
    private val stateDelegate = PresenterStateDelegate(SolarState(persistentListOf(), false))

    override fun createClient(): SolarClientImpl {
        // Passing this as listener is what routes results to onUpdate and onRequestFinished; the
        // request builder takes the customer id selected when the client is created.
        return SolarClientImpl(
            ani = mAlarmApplication,
            requestProcessor = mRequestProcessor,
            listener = this,
            solarRequestBuilder = SolarRequestBuilderImpl(
                customerId = mAlarmApplication.selectedCustomerId
            )
        )
    }

    /**
     * The spinner flag is set before the request and cleared when a GetSolarDataResponse
     * reaches onUpdate or the request finishes, whether or not it succeeded.
     */
    override fun doRefreshCalled() {
        updateState { it.copy(isRefreshing = true) }
        // With no client the request is skipped.
        getClient()?.doSolarRequest(mAlarmApplication.selectedCustomerId)
    }

    override fun onStart() {
        super.onStart()

        // Check cache first for solar response
        val cachedResponse = mAlarmApplication.getCachedResponse(GetSolarDataResponse::class.java)
        // Cached pages are shown before any network call, built for the currently selected
        // customer.
        cachedResponse?.let { response ->
            updateState { it.copy(
                    pageModels = modelBuilder.buildPages(response, isCommercialCustomer()),
                    isRefreshing = false
                )
            }
        }
        // Do the request to get the latest data
        if (mAlarmApplication.shouldRefreshCachedResponse(GetSolarDataResponse::class.java)) {
            // Unlike doRefreshCalled, this does not set isRefreshing, so a refresh started here
            // shows no spinner.
            getClient()?.doSolarRequest(mAlarmApplication.selectedCustomerId)
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T, extras: Bundle?) {
        // Response types other than GetSolarDataResponse leave the state unchanged.
        when (response) {
            is GetSolarDataResponse -> {
                val pageModels = modelBuilder.buildPages(
                    response,
                    isCommercialCustomer()
                )
                updateState {
                    it.copy(
                        pageModels = pageModels,
                        isRefreshing = false
                    )
                }
            }
        }
    }

    override fun onRequestFinished(bundle: Bundle?) {
        super.onRequestFinished(bundle)
        // This also clears the spinner when no GetSolarDataResponse arrived, for example after an
        // error.
        updateState { it.copy(isRefreshing = false) }
    }

    private fun isCommercialCustomer(): Boolean {
        // The same response can give different pages depending on this flag, which is read for the
        // selected customer on each call.
        return mMsaManager.isCommercialUnit(mAlarmApplication.selectedCustomerId)
    }

    override val state: StateFlow<SolarState>
        get() = stateDelegate.state
    /**
     * The delegate passes the current state to block and keeps the state it returns.
     */
    override fun updateState(block: (SolarState) -> SolarState) = stateDelegate.updateState(block)
}
