/*
 * Drives the home document dashboard card: loading starts metric reporting and fetches a document
 * summary through the client, then copies the document and expired counts into UI state. The last
 * summary is kept in latestResponse, so a refresh can redraw the card from the cached response
 * without a network call when that cache has changed. Upload taps open the intro or the settings,
 * depending on a stored intro flag that an empty document list clears.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.mvvm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.client.CardHomeDocumentClient
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.di.CardHomeDocumentDependencyProvider
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.permission.HomeDocumentWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.ui.state.CardHomeDocumentUiEvent
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.ui.state.CardHomeDocumentUiState
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentSummaryResponse
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.presentation.mvvm.AlarmViewModel

import kotlinx.coroutines.launch

class CardHomeDocumentViewModel(
    savedStateHandle: SavedStateHandle,
    dependencyProvider: CardHomeDocumentDependencyProvider
) : AlarmViewModel<
        CardHomeDocumentUiState,
        CardHomeDocumentUiEvent,
        CardHomeDocumentClient
        >(savedStateHandle, dependencyProvider, CardHomeDocumentUiState()) {

    companion object {

        /**
         * Each view model built here gets a new default dependency provider and a SavedStateHandle
         * taken from the creation extras.
         */
        fun factory() = viewModelFactory {
            initializer {
                CardHomeDocumentViewModel(savedStateHandle = createSavedStateHandle(), dependencyProvider = CardHomeDocumentDependencyProvider())
            }
        }
    }

    // May be null when nothing is cached yet; shouldRefreshCard compares against it.
    private var latestResponse = appNetworkInterface.getCachedResponse(HomeDocumentSummaryResponse::class.java)
    private val homeDocumentPreferences by dependencyProvider.homeDocumentPreferences

    override fun getShouldReloadData() = true

    init {
        setState {
            copy(uploadEnabled = hasSufficientPermissions(HomeDocumentWritePermissionsChecker()))
        }
    }

    override fun loadData() {
        super.loadData()

        sendEvents(CardHomeDocumentUiEvent.StartMetricReporting)
        getDocumentsSummary()
    }

    override fun onRefresh() {
        getDocumentsSummary()
    }

    private fun getDocumentsSummary() {
        // Runs in viewModelScope, so the request is cancelled when the view model is cleared.
        viewModelScope.launch {
            val response = client.getDocumentsSummary()
            handleHomeDocumentSummaryResponse(response)
        }
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        // shouldRefreshCard has already stored the new cached response in latestResponse, so that
        // is the response rendered here.
        if (shouldRefreshCard()){
            latestResponse?.also { handleHomeDocumentSummaryResponse(it)}
        }
    }

    // Has a side effect: it always replaces latestResponse, even with null. Example: stored A,
    // cache now B gives true and stores B; a second call at once gives false.
    fun shouldRefreshCard() : Boolean {
        val newResponse = appNetworkInterface.getCachedResponse(HomeDocumentSummaryResponse::class.java)

        val shouldRefreshCard = newResponse != null && newResponse != latestResponse
        latestResponse = newResponse
        return shouldRefreshCard
    }

    private fun handleHomeDocumentSummaryResponse(latestResponse: HomeDocumentSummaryResponse) {

        // The parameter shadows the property, so this is needed to update the stored response.
        this.latestResponse = latestResponse

        // With no documents, the intro is shown again on the next upload tap.
        if (latestResponse.documentCount == 0) {
            homeDocumentPreferences.resetIntroScreenShowed()
        }

        setState {
            copy(
                documentsCount = latestResponse.documentCount,
                expiredCount = latestResponse.expiredDocumentCount
            )
        }

        TimeToInteractiveDebouncer.onDashboardCardUpdated()
    }

    fun handleUploadHomeDocument() {
        // Intro already seen goes straight to settings; otherwise the intro is launched first.
        if (homeDocumentPreferences.isIntroScreenShowed()) {
            sendEvents(CardHomeDocumentUiEvent.LaunchSettings)
        } else {
            sendEvents(CardHomeDocumentUiEvent.LaunchIntro)
        }
    }
}
