/*
 * Renders the central station settings menu, and the presenter decides which sub-sections show.
 * The presenter also drives the loading spinner and the system test mode status. Taps on any view
 * inside a sub-section group are forwarded to the presenter. The presenter answers by calling one
 * of the show*Fragment methods, which logs an analytics feature event and pushes the matching
 * screen. View updates only take effect while the binding exists, between onCreateView and
 * onDestroyView. The turn on/off failure dialog is tagged with request code 2, and its result is
 * routed back to the presenter through onDialogFinished.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CsIntegrationMainBinding
import com.lorvirio.alarmmobile.android.feature.automaticcallerid.database.CallerIDSharedPreferences
import com.lorvirio.alarmmobile.android.feature.csintegration.CSLocationPhoneNumberFragment
import com.lorvirio.alarmmobile.android.feature.csintegration.CSUpdateVerbalPasswordFragment
import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClient
import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CsIntegrationMainPresenter
import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CsIntegrationMainPresenterImpl
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class CsIntegrationMainFragment :
    AlarmMvpFragment<CsSystemTestModeClient, CsIntegrationMainView, CsIntegrationMainPresenter>(),
    CsIntegrationMainView {

    /**
     * Set in onCreateView and cleared in onDestroyView; every view callback goes through ?.run, so
     * presenter calls arriving outside that window change nothing.
     */
    private var csIntegrationMainFragmentBinding: CsIntegrationMainBinding? = null

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view returned by super is discarded; the binding root built below is what the
        // fragment shows.
        super.onCreateView(inflater, container, savedInstanceState)
        csIntegrationMainFragmentBinding = CsIntegrationMainBinding.inflate(inflater).apply {
            // ConstraintLayout Groups only bundle visibility and do not take touches, so the
            // extension attaches the presenter call to every child view the group references.
            locationPhoneNumberGroup.addOnClickListener { presenter.onLocationPhoneNumbersClick() }
            verbalPasscodeGroup.addOnClickListener { presenter.onVerbalPassCodeClick() }
            emergencyContactsGroup.addOnClickListener { presenter.onEmergencyContactsClick() }
        }
        return csIntegrationMainFragmentBinding?.root
    }

    /**
     * The caller-ID phone list is read from shared preferences once, when the presenter is
     * created, and handed to it as a constructor argument.
     */
    override fun createPresenter() = CsIntegrationMainPresenterImpl(
        alarmApplication,
        MultiSystemAccessManager(),
        RequestProcessor(),
        CallerIDSharedPreferences(alarmApplication.context).getPhoneList()
    )

    override fun getTitleResource(): Int {
        return R.string.cs_settings_title
    }

    override fun getMenuTitleResource(): Int {
        return R.string.cs_settings
    }

    override fun showLocationSubSection(visible: Boolean) {
        csIntegrationMainFragmentBinding?.run {
            locationPhoneNumberGroup?.isVisible = visible
        }
    }

    override fun showUpdateVerbalPasswordSubSection(visible: Boolean) {
        csIntegrationMainFragmentBinding?.run {
            verbalPasscodeGroup?.isVisible = visible
        }
    }

    override fun showEmergencyContactsSubSection(visible: Boolean) {
        csIntegrationMainFragmentBinding?.run {
            emergencyContactsGroup?.isVisible = visible
        }
    }

    /**
     * The row is only made clickable when the arrow shows. Repeated calls do not stack handlers,
     * because setOnClickListener replaces any earlier listener on each child.
     */
    override fun showSystemTestModeSubsection(visible: Boolean, arrowVisible: Boolean) {
        csIntegrationMainFragmentBinding?.run {
            systemTestModeGroup.isVisible = visible
            systemTestArrow.isVisible = arrowVisible
            if (arrowVisible) systemTestModeGroup.addOnClickListener { presenter.onSystemTestModeClick() }
        }
    }

    override fun showSaveContactSubsection(visible: Boolean) {
        csIntegrationMainFragmentBinding?.run {
            saveContactGroup.isVisible = visible
            // Clicks are wired only when the section is shown, as with the system test mode row.
            if (visible) saveContactGroup.addOnClickListener { presenter.onSaveContactClick() }
        }
    }

    /**
     * Content and spinner are mutually exclusive: loading=true hides the content and shows the
     * progress bar, and loading=false does the reverse.
     */
    override fun showLoading(loading: Boolean) {
        csIntegrationMainFragmentBinding?.run {
            content.isVisible = !loading
            progressBar.isVisible = loading
        }
    }

    override fun showValueForSystemOnTestMode(isOn: Boolean) {
        // For example, isOn=false picks system_test_mode_off. The status view is hidden until the
        // first value arrives, so it is also made visible here.
        val text = getString(if (isOn) R.string.system_test_mode_on else R.string.system_test_mode_off)

        csIntegrationMainFragmentBinding?.run {
            systemTestModeStatus?.apply {
                isVisible = true
                setText(text)
            }
        }
    }

    /**
     * On a failed response only the system test mode row and its arrow are hidden; the other
     * sub-sections keep their visibility.
     */
    override fun handleResponseError() {
        csIntegrationMainFragmentBinding?.run {
            systemTestModeGroup.isVisible = false
            systemTestArrow.isVisible = false
        }
    }

    override fun showLocationPhoneNumberFragment() {
        ADCAnalyticsUtils.feature(
            "Central Station Integration", "Feature Screen",
            "Update Location Phone Number"
        )

        // Every navigation method follows the same pattern: log a feature event, then start the
        // new fragment with the flag true.
        startNewFragment(CSLocationPhoneNumberFragment(), true)
    }

    override fun showEmergencyContactsFragment() {
        ADCAnalyticsUtils.feature(
            "Central Station Integration", "Feature Screen",
            "Update Emergency Contacts"
        )

        startNewFragment(CSEmergencyContactsFragmentMvp.Factory.newInstance(), true)
    }

    override fun showVerbalPasscodeFragment() {
        ADCAnalyticsUtils.feature(
            "Central Station Integration", "Feature Screen",
            "Update Verbal Password"
        )

        startNewFragment(CSUpdateVerbalPasswordFragment.newInstance(null), true)
    }

    override fun showSystemTestModeFragment() {
        ADCAnalyticsUtils.feature(
            "SystemOnOff", "Feature Screen",
            "System Test Mode Selected"
        )

        startNewFragment(CsSystemTestModeFragment(), true)
    }

    override fun showSaveContactFragment() {
        ADCAnalyticsUtils.feature(
            "Save Contact", "Feature Screen",
            "Save Contact"
        )

        startNewFragment(CSSaveContactFragment.newInstance(), true)
    }

    /**
     * Any other request code, or any result other than positive or negative for code 2, is
     * ignored.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, resultData: Intent) {
        // Request code 2 is the turn on/off system failure dialog; result 1 means retry, 0 means give up
        when (requestCode) {
            2 -> when (resultCode) {
                BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE -> presenter.onSetSystemOnTestRequestFailureRetry()
                BaseAlarmDialogFragment.DIALOG_RESULT_NEGATIVE -> presenter.onSetSystemOnTestRequestFailure()
            }
        }
    }

    /**
     * The literal 2 must match the request code checked in onDialogFinished, or the retry and
     * give-up answers never reach the presenter.
     */
    override fun showTurnOnOffSystemFailureDialog(shouldBeTurnOn: Boolean) {
        alarmActivity.showFragmentDialog(
            DialogFactory.buildTurnOnOffSystemFailureDialog(
                this,
                2,
                shouldBeTurnOn
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped after super so its views can be released; later presenter
        // callbacks then become no-ops.
        csIntegrationMainFragmentBinding = null
    }

    /**
     * The referencedIds are looked up from the group's rootView, and each matching child receives
     * the same listener instance.
     */
    private fun Group.addOnClickListener(onClick: (View) -> Unit) {
        referencedIds.forEach { id ->
            rootView.findViewById<View>(id).setOnClickListener(onClick)
        }
    }
}
