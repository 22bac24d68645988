/*
 * Shows the home-document dashboard card by passing each UI state from the base card layout into a
 * Compose screen. It turns the view model's events into metric reporting or fragment navigation.
 * Taps to view documents open the card's own fragment. Taps to upload are passed to the view
 * model. Refresh checks and refresh work are also passed to the view model, which is scoped to the
 * hosting activity.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.ui.view

import android.annotation.SuppressLint
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.analytics.HomeDocumentAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.mvvm.CardHomeDocumentViewModel
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.ui.state.CardHomeDocumentUiEvent
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.ui.state.CardHomeDocumentUiState
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.view.HomeDocumentDashboardCard
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.view.HomeDocumentIntroFragment
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkFragment
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvvmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The class has only the four-argument constructor shown, so the lint warning about missing
 * standard view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class CardHomeDocumentLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: HomeDocumentDashboardCard,
) : AlarmMvvmCardLayout<CardHomeDocumentViewModel, CardHomeDocumentUiState, CardHomeDocumentUiEvent, HomeDocumentDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard
) {

    //region Properties and Fields

    override val metricId: String = HomeDocumentAnalyticsFeature.featureName

    /**
     * Because the view model is created with activity.viewModels, it belongs to the activity
     * rather than to this view, and its state outlives any one instance of this layout.
     */
    override val viewModel: CardHomeDocumentViewModel by activity.viewModels {
        CardHomeDocumentViewModel.factory()
    }

    /**
     * Returning false tells the base layout that this card does not use its card overlay.
     */
    override fun usesCardOverlay(): Boolean = false

    //endregion

    //region Private Methods

    override val composableContent: @Composable (CardHomeDocumentUiState) -> Unit get() {
        // The getter builds a new lambda on each read. Viewing documents is handled in this
        // layout, while upload is handed to the view model.
        return { uiState ->
            CardHomeDocumentScreen(
                uiState = uiState,
                handleViewDocuments = ::handleHomeDocumentClick,
                handleUploadHomeDocument = { viewModel.handleUploadHomeDocument() }
            )
        }
    }

    /**
     * Each event leads to exactly one side effect, and there is no else branch, so any new event
     * type needs its own branch here.
     */
    override fun collectEvent(uiEvent: CardHomeDocumentUiEvent) {
        when (uiEvent) {
            CardHomeDocumentUiEvent.StartMetricReporting -> {
                reportMetricEventStarted() // This will start the reporting event by utilizing the metric id defined above.
            }
            CardHomeDocumentUiEvent.StopMetricReporting -> {
                reportMetricEventEnded(extraData = incrementalBundleTag()) // This will stop the reporting event and use an incremental tag
            }
            CardHomeDocumentUiEvent.LaunchSettings -> {
                // Opens the settings framework for document settings in add-new-document mode. It
                // loads data from the backend, uses empty save messages, and is added to the back
                // stack.
                startNewFragment(
                    SettingsFrameworkFragment.newInstance(
                        groupId = null,
                        settingRequestType = SettingsListRequestTypeEnum.GET_DOCUMENT_SETTINGS,
                        shouldRequestDataFromBackend = true,
                        saveSuccessMessage = "",
                        saveFailureMessage = "",
                        showBackArrow = true,
                        isAddNewDocumentFlow = true
                    ), addToBackStack = true)
            }
            // Marks the intro as opened from the upload path.
            CardHomeDocumentUiEvent.LaunchIntro -> {
                startNewFragment(
                    HomeDocumentIntroFragment.newInstance(calledFrom = HomeDocumentIntroFragment.HomeDocumentIntroCalledFrom.UPLOAD), addToBackStack = true)
            }
        }
    }

    private fun handleHomeDocumentClick() {
        // The card object chooses which fragment to open, and true adds it to the back stack.
        startNewFragment(dashboardCard.getFragmentToLaunch(), true)
    }

    //endregion

    //region Methods

    override fun shouldRefreshCard(): Boolean {
        // The view model decides whether the card refreshes.
        return viewModel.shouldRefreshCard()
    }

    override fun onDashboardRefresh() {
        return viewModel.onRefresh()
    }

    //endregion
}
