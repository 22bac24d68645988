/*
 * Shows the screen after a safety button alarm is canceled, with a description that includes the
 * first name from the cached profile response. The fragment creates its presenter and also
 * implements the view interface that the presenter drives. The done button goes through the
 * presenter. The back arrow, the back button and goToDashboard each clear the back stack directly
 * with the same argument.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.alarmflow.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.feature.safetybutton.R
import com.lorvirio.alarmmobile.feature.safetybutton.alarmflow.presenter.SafetyButtonAlarmCanceledPresenter
import com.lorvirio.alarmmobile.feature.safetybutton.alarmflow.presenter.SafetyButtonAlarmCanceledPresenterImpl
import com.lorvirio.alarmmobile.feature.safetybutton.alarmflow.ui.view.SafetyButtonAlarmCanceledView
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonAlarmCanceledFragmentBinding
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class SafetyButtonAlarmCanceledFragment :
    AlarmMvpFragment<AlarmNoClient, SafetyButtonAlarmCanceledView, SafetyButtonAlarmCanceledPresenter>(R.layout.safety_button_alarm_canceled_fragment),
    SafetyButtonAlarmCanceledView {
    private val alarmCanceledViewBinding: SafetyButtonAlarmCanceledFragmentBinding by viewBinding(SafetyButtonAlarmCanceledFragmentBinding::bind)
    override fun getTitleResource(): Int = R.string.safety_button_card_title

    override fun createPresenter(): SafetyButtonAlarmCanceledPresenter = SafetyButtonAlarmCanceledPresenterImpl(alarmApplication)

    override fun hasTitle() = true

    override fun showBackArrow() = true

    /**
     * The also block clears the back stack before true is returned, which reports the back arrow
     * as handled.
     */
    override fun handleBackArrow() = true.also { alarmActivity.clearBackStack(true) }

    /**
     * Mirrors the back arrow handling, so both ways of going back lead to the same place.
     */
    override fun handleBackButton() = true.also { alarmActivity.clearBackStack(true) }

    /**
     * Override to do any additional view initialization.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The click is only passed on to the presenter; this fragment does not navigate here
        // itself.
        alarmCanceledViewBinding.alarmCanceledDoneButton.setOnClickListener {
            presenter.onDoneButtonClicked()
        }

        // If no profile response is cached, or it has no first name, an empty string fills the
        // format argument, so the text still shows without a name.
        alarmCanceledViewBinding.alarmCanceledDescription.text = getString(
            R.string.safety_button_alarm_canceled_description,
            alarmApplication.getCachedResponse(GetSafetyButtonProfileResponse::class.java)?.profile?.firstName
                ?: ""
        )
    }

    /**
     * Returns to the dashboard by clearing the back stack
     */
    override fun goToDashboard() {
        alarmActivity.clearBackStack(true)
    }
}
