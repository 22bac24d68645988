/*
 * Drives the dashboard severe weather alert card by turning GetSevereWeatherAlertResponse data
 * into warning text, status-bar text and icon states on CardSWAView. Cached responses come in
 * through shouldRefreshCard and are then drawn by doRefreshCalled, while live responses arrive
 * through onUpdate. A tap on the status container opens a confirmation dialog, onDialogFinished
 * maps the confirmed dialog to a client silence request, and the SilencePanelResponse returns
 * through onUpdate. swaData is lateinit and is assigned only from a successful get response, so
 * status-container clicks and silence responses need one to have arrived first.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.CardSWAStrings
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.SevereWeatherAlertData
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.caregiver.util.SWAHelper
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.client.SWAClient
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.client.SWAClientImpl
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.permission.SWAWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.view.CardSWAView
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request.SWACommandRequestEnum
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response.GetSevereWeatherAlertResponse
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response.SilencePanelResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Represents the Card Severe Weather Alert presenter link between the Dashboard and the CardSWAView
 */
class CardSWAPresenterImpl(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager,
        requestProcessor: IRequestProcessor,
        private val cardSWAStrings: CardSWAStrings

) : AlarmPresenterImpl<CardSWAView, SWAClient>(application, msaManager, requestProcessor), CardSWAPresenter {

    /**
     * Set when a silence request starts while no view is attached. onStart consumes it to show the
     * loading state, and any SilencePanelResponse clears it.
     */
    private var shouldShowSwaCardLoadingMode = false
    /**
     * Last get response seen. shouldRefreshCard compares the cache against it and doRefreshCalled
     * renders from it.
     */
    private var severeWeatherAlertResponse: GetSevereWeatherAlertResponse? = null
    private lateinit var swaData: SevereWeatherAlertData

    private val swaHelper: SWAHelper by lazy { SWAHelper() }

    override fun onViewCreated() {
        super.onViewCreated()
        // Forgetting the previous response makes the next shouldRefreshCard return true whenever
        // the cache holds one, so a recreated view is drawn even when the data is unchanged.
        severeWeatherAlertResponse = null
    }

    override fun createClient(): SWAClient {
        return SWAClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onStart() {
        super.onStart()

        if (shouldShowSwaCardLoadingMode) {
            // The flag is cleared before use so the loading state is replayed only once per
            // pending request.
            shouldShowSwaCardLoadingMode = false
            swaCardLoadingMode(true)
        }
    }

    /**
     * Checks whether response may be different than previous response
     *
     * @return true if not equal, false if equal
     */
    override fun shouldRefreshCard(): Boolean {
        val gsw: GetSevereWeatherAlertResponse? = mAlarmApplication.getCachedResponse(GetSevereWeatherAlertResponse::class.java)

        // An empty cache reports no refresh and leaves the stored response untouched.
        return if (gsw == null) {
            false
        } else {
            val lastSWA: GetSevereWeatherAlertResponse? = severeWeatherAlertResponse

            if (lastSWA == null) {
                // No last dashboard response, so this is the first
                severeWeatherAlertResponse = gsw
                true
            } else {
                // Comparison uses the response class's equals. The stored value is replaced either
                // way, so two calls with the same cached response return true and then false.
                val updated: Boolean = lastSWA != gsw
                severeWeatherAlertResponse = gsw
                updated
            }
        }
    }

    /**
     * Since the response stored in cache is checked against our private field via the method
     * shouldRefreshCard it's safe to handle the private field here
     */
    override fun doRefreshCalled() {
        // With no stored response nothing is drawn, but the debouncer below is still notified.
        severeWeatherAlertResponse?.let {
            handleResponse(it)
        }

        TimeToInteractiveDebouncer.onDashboardCardUpdated()
    }

    /**
     * A request has returned, we are updating the UI view here based on whose response we got back
     */
    override fun <T : BaseResponse?> onUpdate(response: T, originalRequest: Bundle?) {
        // Only get responses replace the stored response. Silence responses go straight to
        // handleResponse.
        if (response is GetSevereWeatherAlertResponse) {
            severeWeatherAlertResponse = response
        }

        handleResponse(response)
    }

    internal fun onClickSilenceAlertRequest(command: SWACommandRequestEnum) {
        // Without a view the loading state is deferred to onStart instead of being shown now.
        if (view == null) {
            shouldShowSwaCardLoadingMode = true
        } else {
            swaCardLoadingMode(true)
        }

        swaHelper.logSWAAnalytics(command, "Dashboard")
        // The safe call skips the request when no client exists.
        client?.silenceSWARequest(mAlarmApplication.selectedCustomerId, command)
    }

    /**
     * Sends the confirmed silence, snooze or enable request
     *
     * @param dialogId   id of the dialog
     * @param dialogItem a clicked Button
     */
    override fun onDialogFinished(dialogId: Int, dialogItem: Int) {
        // 1 is the positive button; 1990-1992 are the silence, snooze and enable dialogs
        if (dialogItem == 1) {
            // Any other dialog id sends nothing.
            when (dialogId) {
                1990 -> onClickSilenceAlertRequest(SWACommandRequestEnum.SILENCE)
                1991 -> onClickSilenceAlertRequest(SWACommandRequestEnum.SNOOZE)
                1992 -> onClickSilenceAlertRequest(SWACommandRequestEnum.UNSNOOZE)
            }

        }
    }

    override fun onClickSilenceStatusContainer() {
        // Does nothing while no view is attached. Otherwise it reads swaData, which must already
        // be set.
        val currentView = view ?: return

        val swaInfo = swaData.alertInfo
        val swaPanelNotification = swaData.panelStatus
        // A future silencedUntil on either the alert or the panel offers to re-enable alerts.
        // Failing that, the panel's canBeSilenced chooses between the silence and pause dialogs.
        if (swaHelper.swaIsDateInFuture(swaInfo.silencedUntil) || swaHelper.swaIsDateInFuture(swaPanelNotification.alertsPausedOrSilencedUntil)) {
           currentView.showEnableAlertsConfirmationDialog()
        } else if (swaPanelNotification.canBeSilenced) {
            currentView.showSilenceConfirmationDialog()
        } else {
            currentView.showPauseConfirmationDialog()
        }
    }

    /**
     * Handles process response from request calling
     *
     * @param response The generic object to filter through our response objects
     */
    private fun <T : BaseResponse?> handleResponse(response: T) {
        // A failed get response is ignored, so the card keeps its previous content.
        if (response is GetSevereWeatherAlertResponse && response.isSuccess) {
            handleGetSevereWeatherAlertResponse(response)
        }
        if (response is SilencePanelResponse) {
            // A failed silence ends loading mode, which also makes the bar clickable again. A
            // successful one hides the progress bar after re-rendering.
            shouldShowSwaCardLoadingMode = false
            if (response.isSuccess) {
                handleSilencePanelResponse(response)
            } else {
                swaCardLoadingMode(false)
            }
        }
    }

    /**
     * Disables clickable interface elements if the user does not have permission
     */
    private fun toggleButtonIfShould() {
        // This runs after each status-bar update, so a missing write permission overrides the
        // clickability set by toggleAlertIcon.
        if (!mMsaManager.hasSufficientPermissions(SWAWritePermissionChecker())) {
            view?.toggleClickableStatusBar(false)
        }
    }

    /**
     * Loading disables the status bar and finishing re-enables it, so the two UI states stay
     * paired.
     */
    private fun swaCardLoadingMode(showLoading: Boolean) {
        view?.let {
            it.showSWAProgressBar(showLoading)
            it.toggleClickableStatusBar(!showLoading)
        }
    }

    /**
     * Handles UI clicks update rendering
     * Handles response from request silence
     */
    private fun handleSilencePanelResponse(response: SilencePanelResponse) {
        // swaHelper receives the stored data and the response before that same stored object is
        // re-rendered.
        swaHelper.silencePanelResponseUpdate(swaData, response)
        handleSWAUIUpdate(swaData)

        view?.showSWAProgressBar(false)
    }

    /**
     * Handles UI Rendering of get Response
     * Handles response from request getting Severe Weather Alerts
     */
    private fun handleGetSevereWeatherAlertResponse(response: GetSevereWeatherAlertResponse) {
        swaData = response.severeWeatherAlertData
        handleSWAUIUpdate(swaData)
    }

    /**
     * Updates the SWA UI
     */
    private fun handleSWAUIUpdate(swaData: SevereWeatherAlertData) {
        // When the alert is not valid nothing is updated, including the permission-based bar
        // toggle.
        if (swaHelper.alertIsValid(swaData.alertInfo)) {
            handleWarningTextUpdate(swaData.alertInfo.title, swaData.alertInfo.validFrom, swaData.alertInfo.validUntil)

            handleStatusBarUpdate(swaData.panelStatus.canBeSilenced, swaData.panelStatus.alertsPausedOrSilencedUntil, swaData.alertInfo.silencedUntil)
        }
    }

    /**
     * Used to update UI card text views
     */
    private fun handleWarningTextUpdate(warningTitle: String, validFrom: String, validUntil: String) {
        view?.let {
            // An empty validUntil shows the issued-on text with validFrom. Otherwise the until
            // text shows validUntil.
            if (validUntil.isEmpty()) {
                it.updateWarningText(formatWarningText(cardSWAStrings.warningIssuedOn, warningTitle, validFrom))
            } else {
                it.updateWarningText(formatWarningText(cardSWAStrings.warningUntil, warningTitle, validUntil))
            }
        }
    }

    /**
     * Formats warning text
     */
    private fun formatWarningText(textCode: String, responseTitle: String, validFrom: String): String {
        // The format string receives the title and then the time formatted as h:mm a MM/dd/yyyy.
        return String.format(
                textCode,
                responseTitle,
                swaHelper.swaFormattedTimeString(validFrom, "h:mm a MM/dd/yyyy", mMsaManager)
        )
    }

    /**
     * Formats status bar text
     */
    private fun formatStatusBarText(textCode: String, validUntil: String): String {
        // Only the time of day is passed here, formatted as h:mm a.
        return String.format(textCode, swaHelper.swaFormattedTimeString(validUntil, "h:mm a", mMsaManager))
    }

    /**
     * Determines current pause status of alerts, and updates the status bar text accordingly
     */
    private fun handleStatusBarUpdate(canBeSilenced: Boolean, alertsPausedUntil: String, canBeSilencedUntil: String) {
        view?.let {
            // A future panel pause or silence date takes priority over the alert's own
            // silencedUntil. Whether the panel can be silenced then picks the silenced-until or
            // paused-until wording.
            if (swaHelper.swaIsDateInFuture(alertsPausedUntil)) {
                toggleAlertIcon(canBeSilenced, false)

                val statusText: String = if (canBeSilenced) {
                    cardSWAStrings.alertsSilencedUntil
                } else {
                    cardSWAStrings.alertsPausedUntil
                }

                it.updateStatusBarText(formatStatusBarText(statusText, alertsPausedUntil))
            } else {
                // The alert's own silence only counts when the panel can be silenced. Otherwise
                // the card offers the silence or four-hour pause action.
                if (canBeSilenced && swaHelper.swaIsDateInFuture(canBeSilencedUntil)) {
                    toggleAlertIcon(canBeSilenced, false)
                    it.updateStatusBarText(cardSWAStrings.alertSilenced)
                } else {
                    toggleAlertIcon(canBeSilenced, true)
                    val statusText: String = if (canBeSilenced) {
                        cardSWAStrings.silenceAlert
                    } else {
                        cardSWAStrings.pauseAlerts4Hours
                    }

                    it.updateStatusBarText(statusText)
                }
            }
        }
        // Called whether or not a view is attached.
        toggleButtonIfShould()
    }

    private fun toggleAlertIcon(showSilence: Boolean, showButton: Boolean) {
        view?.let {
            // Example: showSilence true with showButton false shows the mute icon, hides the
            // silence icon and makes the bar unclickable. With showSilence false, both icons are
            // hidden and the bar is clickable whatever showButton is.
            if (showSilence) {
                it.toggleSilenceIcon(showButton)
                it.toggleMuteIcon(!showButton)
                it.toggleClickableStatusBar(showButton)
            } else {
                it.toggleMuteIcon(false)
                it.toggleSilenceIcon(false)
                it.toggleClickableStatusBar(true)
            }
        }
    }
}
