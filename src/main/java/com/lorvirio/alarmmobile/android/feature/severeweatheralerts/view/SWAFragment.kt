/*
 * Renders the severe weather alert screen and passes user actions to an SWAPresenter that is built
 * here with localized strings. The presenter drives the screen through the SWAView calls below,
 * which set texts, show or hide the status and range lines, and label or hide the two buttons.
 * Button taps go straight to the presenter, which may call one of the four confirmation dialog
 * methods. When a dialog returns a positive result, onDialogFinished maps its request code to a
 * command enum and hands it back to the presenter. The binding exists only between onCreateView
 * and onDestroyView, and every view update uses safe calls, so calls outside that window change
 * nothing.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SevereWeatherAlertsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.SWAFragmentStrings
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.client.SWAClient
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.presenter.SWAPresenter
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.presenter.SWAPresenterImpl
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request.SWACommandRequestEnum
import com.lorvirio.alarmmobile.android.fragment.dialog.GenericDialogInfo
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class SWAFragment : AlarmMvpFragment<SWAClient, SWAView, SWAPresenter>(), SWAView {
    
    /**
     * Set in onCreateView and cleared in onDestroyView. Every access uses safe calls, so presenter
     * callbacks that arrive after the view is gone do nothing.
     */
    private var severeWeatherAlertsLayoutBinding : SevereWeatherAlertsLayoutBinding? = null
    
    override fun createPresenter() : SWAPresenter {
        // The strings are resolved here with getString and passed in SWAFragmentStrings, so the
        // presenter can build status and label text without touching resources. getString needs
        // the fragment to be attached to a context when the presenter is created.
        return SWAPresenterImpl(alarmApplication, MultiSystemAccessManager(), RequestProcessor(), SWAFragmentStrings(getString(R.string.alerts_silenced_until), getString(R.string.alerts_paused_until), getString(R.string.pause_alerts_4_hours),
            getString(R.string.silence_alerts_4_hours), getString(R.string.silence_alert),
            getString(R.string.enable_alerts), getString(R.string.alert_issued_on), getString(R.string.alert_start_to_end), getString(R.string.alert_silenced)))
    }
    
    override fun getTitleResource() : Int {
        return R.string.severe_weather_alert
    }
    
    override fun hasTitle() : Boolean {
        return true
    }
    
    override fun showBackArrow() : Boolean {
        return true
    }
    
    override fun showHistory() : Boolean {
        return false
    }
    
    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // With attachToRoot set to false, the fragment framework adds the returned root to the
        // container itself.
        severeWeatherAlertsLayoutBinding = SevereWeatherAlertsLayoutBinding.inflate(inflater, container!!, false)
        return severeWeatherAlertsLayoutBinding?.root
    }
    
    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The taps pass no state. The same primary button can be labelled pause, silence or enable
        // by different show methods, so what a tap means is left to the presenter.
        severeWeatherAlertsLayoutBinding?.primaryAlertButton?.setOnClickListener { presenter.onClickPrimaryAlertsButton() }
        severeWeatherAlertsLayoutBinding?.secondaryAlertButton?.setOnClickListener { presenter.onClickSecondaryAlertsButton() }
    }
    
    override fun updateViews(alertTitle : String, alertDescription : String) {
        severeWeatherAlertsLayoutBinding?.swaTitle?.text = alertTitle
        severeWeatherAlertsLayoutBinding?.swaDescription?.text = alertDescription
    }
    
    override fun updateStatusText(statusText : String) {
        // Visibility is set to VISIBLE on every update because hideStatusText may have set it to
        // GONE earlier.
        severeWeatherAlertsLayoutBinding?.panelStatusText?.let {
            it.visibility = View.VISIBLE
            it.text = statusText
        }
    }
    
    override fun hideStatusText() {
        severeWeatherAlertsLayoutBinding?.panelStatusText?.visibility = View.GONE
    }
    
    override fun setAlertRangeText(rangeText : String) {
        // This mirrors updateStatusText: showing the range text undoes any earlier
        // hideAlertRangeText.
        severeWeatherAlertsLayoutBinding?.alertRangeText?.let {
            it.visibility = View.VISIBLE
            it.text = rangeText
        }
    }
    
    override fun hideAlertRangeText() {
        severeWeatherAlertsLayoutBinding?.alertRangeText?.visibility = View.GONE
    }
    
    override fun showPauseAlertsButton(buttonLabel : String) {
        // showPauseAlertsButton, showSilenceAlertButton and showEnableAlertsPrimaryButton all
        // write to the same primary button, so the label from the last call is the one shown.
        severeWeatherAlertsLayoutBinding?.primaryAlertButton?.let {
            it.visibility = View.VISIBLE
            it.text = buttonLabel
        }
    }
    
    override fun showSilenceAlertButton(buttonLabel : String) {
        severeWeatherAlertsLayoutBinding?.primaryAlertButton?.let {
            it.visibility = View.VISIBLE
            it.text = buttonLabel
        }
    }
    
    override fun showSilenceFourHoursButton(buttonLabel : String) {
        // This shares the secondary button with showEnableAlertsSecondaryButton, so the last call
        // sets the visible label.
        severeWeatherAlertsLayoutBinding?.secondaryAlertButton?.let {
            it.visibility = View.VISIBLE
            it.text = buttonLabel
        }
    }
    
    override fun showEnableAlertsPrimaryButton(buttonLabel : String) {
        severeWeatherAlertsLayoutBinding?.primaryAlertButton?.let {
            it.visibility = View.VISIBLE
            it.text = buttonLabel
        }
    }
    
    override fun hidePrimaryButton() {
        // GONE takes the button out of the layout, not just out of sight.
        severeWeatherAlertsLayoutBinding?.primaryAlertButton?.visibility = View.GONE
    }
    
    override fun hideSecondaryButton() {
        severeWeatherAlertsLayoutBinding?.secondaryAlertButton?.visibility = View.GONE
    }
    
    override fun showEnableAlertsSecondaryButton(buttonLabel : String) {
        severeWeatherAlertsLayoutBinding?.secondaryAlertButton?.let {
            it.visibility = View.VISIBLE
            it.text = buttonLabel
        }
    }
    
    override fun showSilenceConfirmationDialog() {
        // Request code 1990 identifies this dialog when its result reaches onDialogFinished. The
        // four dialogs use distinct codes so their results do not clash.
        showFragmentDialog(DialogFactory.buildGenericDialogWithTitle(
            GenericDialogInfo(this, 1990),
            R.string.silence_alert,
            R.string.silence_alert_confirmation,
            R.string.silence,
            R.string.generic_dialog_cancel_button_negative
        ))
    }
    
    override fun showSilenceFourHoursConfirmationDialog() {
        // Code 1993 shares a branch with 1991 in onDialogFinished. Confirming this dialog
        // therefore sends SNOOZE, exactly as confirming the pause dialog does.
        showFragmentDialog(DialogFactory.buildGenericDialogWithTitle(
            GenericDialogInfo(this, 1993),
            R.string.silence_alerts_4_hours,
            R.string.silence_alert_confirmation_4_hours,
            R.string.text_confirm,
            R.string.generic_dialog_cancel_button_negative
        ))
    }
    
    override fun showPauseConfirmationDialog() {
        showFragmentDialog(DialogFactory.buildGenericDialogWithTitle(
            GenericDialogInfo(this, 1991),
            R.string.pause_alerts,
            R.string.pause_alert_confirmation,
            R.string.pause,
            R.string.generic_dialog_cancel_button_negative
        ))
    }
    
    override fun showEnableAlertsConfirmationDialog() {
        showFragmentDialog(DialogFactory.buildGenericDialogWithTitle(
            GenericDialogInfo(this, 1992),
            R.string.enable_alerts,
            R.string.enable_alert_confirmation,
            R.string.enable,
            R.string.generic_dialog_cancel_button_negative
        ))
    }
    
    /**
     * Only a positive result triggers a command. Cancelled dialogs and unrecognised request codes
     * send nothing to the presenter.
     */
    override fun onDialogFinished(requestCode : Int, resultCode : Int, payload : Intent?) {
        super.onDialogFinished(requestCode, resultCode, payload)
        
        // Request codes: 1990 silence, 1991 pause, 1992 enable, 1993 silence for four hours
        if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
            when (requestCode) {
                1990 -> {
                    presenter.onAlertRequestConfirmationClick(SWACommandRequestEnum.SILENCE);
                }
                1993, 1991 -> {
                    presenter.onAlertRequestConfirmationClick(SWACommandRequestEnum.SNOOZE);
                }
                1992 -> {
                    presenter.onAlertRequestConfirmationClick(SWACommandRequestEnum.UNSNOOZE);
                }
            }
        }
    }
    
    override fun showLoading() {
        showProgressIndicator(true)
    }
    
    override fun hideLoading() {
        hideProgressIndicator()
    }
    
    override fun togglePrimaryButtonClickable(clickable : Boolean) {
        // This changes only clickability. The button keeps its visibility and label, so it can
        // still be shown while taps are ignored.
        severeWeatherAlertsLayoutBinding?.primaryAlertButton?.isClickable = clickable
    }
    
    override fun toggleSecondaryButtonClickable(clickable : Boolean) {
        severeWeatherAlertsLayoutBinding?.secondaryAlertButton?.isClickable = clickable
    }
    
    override fun onDestroyView() {
        // super runs first, and then the binding is dropped. Any later view update then meets null
        // and has no effect.
        super.onDestroyView()
        severeWeatherAlertsLayoutBinding = null
    }
    
    companion object {
    
    }
}
