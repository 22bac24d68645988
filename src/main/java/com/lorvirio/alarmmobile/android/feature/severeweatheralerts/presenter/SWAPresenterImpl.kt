/*
 * Drives a severe weather alert screen from alert and silence-panel responses. On start it reads a
 * cached alert response, and on each update it reads the new response; both go through
 * handleResponse, which stores the alert data in swaData and redraws the title, status line, time
 * range and two buttons. Button clicks pick a confirmation dialog from the panel's silence and
 * enable flags. Confirming sends a silence command through the client and locks the buttons behind
 * a loading indicator until a SilencePanelResponse unlocks them.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.PanelStatus
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.SWAFragmentStrings
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.SevereWeatherAlertData
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.caregiver.util.SWAHelper
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.client.SWAClient
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.client.SWAClientImpl
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.permission.SWAWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.view.SWAView
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request.SWACommandRequestEnum
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response.GetSevereWeatherAlertResponse
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response.SilencePanelResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * swaFragmentStrings supplies both the button labels and the format strings that formatted alert
 * times are placed into.
 */
internal class SWAPresenterImpl(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager,
        requestProcessor: IRequestProcessor,
        private val swaFragmentStrings: SWAFragmentStrings
) : AlarmPresenterImpl<SWAView, SWAClient>(application, msaManager, requestProcessor), SWAPresenter {

    /**
     * Set only by a successful GetSevereWeatherAlertResponse, but read by both click handlers and
     * by the silence response handler, so those need an alert response to have arrived first;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var swaData: SevereWeatherAlertData

    /**
     * Created once, on first use, and shared by analytics, time formatting and silence updates.
     */
    private val swaHelper: SWAHelper by lazy {
        SWAHelper()
    }

    override fun createClient(): SWAClient {
        return SWAClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * Buttons stay unclickable and loading stays visible until a SilencePanelResponse arrives and
     * restores them.
     */
    override fun onAlertRequestConfirmationClick(command: SWACommandRequestEnum) {
        view?.let {
            it.showLoading()
            it.togglePrimaryButtonClickable(false)
            it.toggleSecondaryButtonClickable(false)
        }

        // The command is logged with the fixed source label "Feature Screen" before the request
        // goes out.
        swaHelper.logSWAAnalytics(command, "Feature Screen")

        // If there is no client, no request is sent, and the loading state and disabled buttons
        // set above stay in place.
        client?.silenceSWARequest(mAlarmApplication.selectedCustomerId, command)
    }

    override fun onStart() {
        super.onStart()

        //response processing and presentation
        val cachedGetSWAResponse: GetSevereWeatherAlertResponse? = mAlarmApplication.getCachedResponse(GetSevereWeatherAlertResponse::class.java)
        // let returns handleResponse's Unit, which is never null, so the lambda after the elvis is
        // invoked only when the cache holds no response.
        cachedGetSWAResponse?.let {
            handleResponse(cachedGetSWAResponse)
        } ?: { BaseLogger.d("Unable to retrieve cached GetSevereWeatherAlertResponse") }()
    }

    /**
     * Every update type is passed on; a response that is neither of the two handled types only
     * produces the two debug logs.
     */
    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        handleResponse(response)
    }

    override fun onClickPrimaryAlertsButton() {
        view?.let {
            when {
                // The order of checks matters: canBeSilenced is tested first, so a silenceable
                // panel gets the silence dialog even when alerts are enabled, and the pause dialog
                // appears only for enabled panels that can't be silenced.
                swaData.panelStatus.canBeSilenced -> it.showSilenceConfirmationDialog()
                swaData.panelStatus.alertsEnabled -> it.showPauseConfirmationDialog()
                else -> it.showEnableAlertsConfirmationDialog()
            }
        }
    }

    override fun onClickSecondaryAlertsButton() {
        view?.let {
            // Only a silenceable panel reacts here, which matches setupPauseAlertsButtons hiding
            // the secondary button in every other case.
            when {
                swaData.panelStatus.canBeSilenced -> {
                    when {
                        swaData.panelStatus.alertsEnabled -> it.showSilenceFourHoursConfirmationDialog()
                        else -> it.showEnableAlertsConfirmationDialog()
                    }
                }
            }
        }
    }

    /**
     * Every response goes through both checks. Each check logs when the type does not match
     * or the call failed, and neither check stops the other.
     */
    private fun <T : BaseResponse> handleResponse(response: T) {
        //get SWA
        if (response !is GetSevereWeatherAlertResponse || !response.isSuccess) {
            BaseLogger.d("error with cached GetSevereWeatherAlertResponse")
        } else {
            handleSWAResponse(response)
        }
        //silence panel
        if (response !is SilencePanelResponse || !response.isSuccess) {
            BaseLogger.d("error with cached SilencePanelResponse")
            // The UI is restored only for an unsuccessful SilencePanelResponse; other response
            // types leave the loading state and button clickability as they are.
            if (response is SilencePanelResponse) {
                view?.let {
                    it.hideLoading()
                    it.togglePrimaryButtonClickable(true)
                    it.toggleSecondaryButtonClickable(true)
                }
            }
        } else {
            handleSilencePanelResponse(response)
        }
    }

    private fun handleSWAResponse(response: GetSevereWeatherAlertResponse) {
        swaData = response.severeWeatherAlertData
        handleSWAUIUpdate(swaData)
    }

    private fun handleSilencePanelResponse(response: SilencePanelResponse) {
        // The redraw reads swaData after the helper call, so any change the helper makes to it is
        // shown.
        swaHelper.silencePanelResponseUpdate(swaData, response)
        handleSWAUIUpdate(swaData)
        // Undoes the loading state and disabled buttons set in onAlertRequestConfirmationClick.
        // This block runs for a successful SilencePanelResponse; handleResponse does the same
        // for an unsuccessful one.
        view?.let {
            it.hideLoading()
            it.togglePrimaryButtonClickable(true)
            it.toggleSecondaryButtonClickable(true)
        }
    }

    /**
     * The steps are independent: title and description, then the status line, then the time range,
     * then the buttons.
     */
    private fun handleSWAUIUpdate(swaData: SevereWeatherAlertData) {
        //text
        view?.updateViews(swaData.alertInfo.title, swaData.alertInfo.description)
        //silenceUntil textview
        handleStatusTextUpdate(swaData.panelStatus, swaData.alertInfo.silencedUntil)
        //range textview
        handleAlertRangeTextUpdate(swaData.alertInfo.validFrom, swaData.alertInfo.validUntil)
        //buttons
        setupPauseAlertsButtons(swaData)
    }

    private fun shouldShowButtons(): Boolean {
        // Any view showing buttons needs this permission check to pass; without it both buttons
        // are hidden.
        return mMsaManager.hasSufficientPermissions(SWAWritePermissionChecker())
    }

    private fun handleAlertRangeTextUpdate(validFrom: String, validUntil: String) {
        view?.let {
            when {
                // An empty validFrom hides the range. If validFrom is set but validUntil is empty,
                // the issuedOn string gets one formatted time. If both are set, alertStartToEnd
                // gets two. Every time uses the pattern "h:mm a MM/dd/yyyy".
                validFrom.isNotEmpty() -> when {
                    validUntil.isEmpty() -> it.setAlertRangeText(String.format(swaFragmentStrings.issuedOn, swaHelper.swaFormattedTimeString(validFrom, "h:mm a MM/dd/yyyy", mMsaManager)))
                    else -> it.setAlertRangeText(String.format(swaFragmentStrings.alertStartToEnd, swaHelper.swaFormattedTimeString(validFrom, "h:mm a MM/dd/yyyy", mMsaManager), swaHelper.swaFormattedTimeString(validUntil, "h:mm a MM/dd/yyyy", mMsaManager)))
                }
                else -> it.hideAlertRangeText()
            }
        }
    }

    private fun formatStatusText(text: String, time: String): String{
        // text must hold one format placeholder, which takes the formatted time.
        return String.format(text, swaHelper.swaFormattedTimeString(time, "h:mm a MM/dd/yyyy", mMsaManager))
    }

    private fun handleStatusTextUpdate(panelStatus: PanelStatus, silencedUntil: String) {
        view?.let {
            when {
                //Alerts are Silenced or Paused
                swaHelper.swaIsDateInFuture(panelStatus.alertsPausedOrSilencedUntil) -> it.updateStatusText(formatStatusText(
                        if (panelStatus.canBeSilenced) swaFragmentStrings.alertsSilencedUntil
                        else swaFragmentStrings.alertsPausedUntil,
                        panelStatus.alertsPausedOrSilencedUntil))
                panelStatus.canBeSilenced && (swaHelper.swaIsDateInFuture(silencedUntil)) -> it.updateStatusText(swaFragmentStrings.alertSilenced)
                else -> //Alerts are Active
                    it.hideStatusText()
            }
        }
    }

    private fun setupPauseAlertsButtons(swaData: SevereWeatherAlertData) {
        view?.let {
            when {
                // The permission check comes first, so a user without it sees no buttons whatever
                // the panel flags say.
                !shouldShowButtons() -> {
                    it.hidePrimaryButton()
                    it.hideSecondaryButton()
                }
                // A silenceable panel shows the silence button as primary. Its secondary button is
                // silence-four-hours when alerts are enabled and enable-alerts when they are not,
                // which matches the dialogs in onClickSecondaryAlertsButton.
                swaData.panelStatus.canBeSilenced -> {
                    it.showSilenceAlertButton(swaFragmentStrings.silenceAlert)
                    when {
                        //Active
                        swaData.panelStatus.alertsEnabled -> it.showSilenceFourHoursButton(swaFragmentStrings.silenceAlertsFourHours)
                        //not active, can be silenced
                        else -> it.showEnableAlertsSecondaryButton(swaFragmentStrings.enableAlerts)
                    }
                }
                else -> {
                    // A panel that can't be silenced uses only the primary button: pause when
                    // alerts are enabled, enable otherwise. For example, canBeSilenced=false with
                    // alertsEnabled=true shows pause, and a click on it opens the pause dialog.
                    it.hideSecondaryButton()
                    when {
                        swaData.panelStatus.alertsEnabled -> {
                            //can't be silenced, active
                            it.showPauseAlertsButton(swaFragmentStrings.pauseAlertsFourHours)
                        }
                        else -> {
                            //can't be silenced, not active
                            it.showEnableAlertsPrimaryButton(swaFragmentStrings.enableAlerts)
                        }
                    }
                }
            }
        }
    }
}
