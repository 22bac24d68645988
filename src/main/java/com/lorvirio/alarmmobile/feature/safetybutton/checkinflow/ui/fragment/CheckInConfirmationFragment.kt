/*
 * Shows the check-in confirmation screen, which displays a scheduled date and sends the user on to
 * the check-in requests list. The presenter is built from the application alone and drives the
 * screen through updateCheckInDate and goToCheckInRequestsListFragment. The done button goes
 * through the presenter, while the close button ends the fragment directly. The activity's action
 * bar is hidden on every start, so it stays hidden when the user returns to this screen.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.feature.safetybutton.R
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.extensions.formatCheckInDate
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckInConfirmationPresenter
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckInConfirmationPresenterImpl
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckInConfirmationView
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCheckinConfirmationFragmentBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import java.util.Date

class CheckInConfirmationFragment :
    AlarmMvpFragment<AlarmNoClient, CheckInConfirmationView, CheckInConfirmationPresenter>(
        R.layout.safety_button_checkin_confirmation_fragment
    ),
    CheckInConfirmationView {

    /**
     * Bound from the layout's root view through bind, so it can be used only between view creation
     * and view destruction.
     */
    private val checkInConfirmationBinding by viewBinding(SafetyButtonCheckinConfirmationFragmentBinding::bind)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Completion is left to the presenter, which decides the next step through the view
        // interface.
        checkInConfirmationBinding.checkInDoneButton.setOnClickListener {
            presenter.onDoneButtonClicked()
        }
        checkInConfirmationBinding.toolbar.closeButton.setOnClickListener {
            finishFragment()
        }
    }

    override fun onStart() {
        super.onStart()
        getAlarmActivity().supportActionBar?.hide()
    }

    /**
     * When the fragment has no context, the let gives null and the date label is set to null
     * rather than to a formatted date.
     */
    override fun updateCheckInDate(scheduledDate: Date) {
        with(checkInConfirmationBinding.checkInConfirmationDate) {
            // Uses the fragment's context, which is null once detached
            text = this@CheckInConfirmationFragment.context?.let { fragmentContext ->
                fragmentContext.formatCheckInDate(
                    scheduledDate
                )
            }
        }
    }

    override fun goToCheckInRequestsListFragment() {
        // Ends this screen first, then opens the requests list set up for the CREATE operation.
        finishFragment()
        startNewFragment(
            CheckInRequestsListFragment.newInstance(CheckInOperation.CREATE),
            true
        )
    }

    override fun createPresenter(): CheckInConfirmationPresenter {
        // Only the application is passed in, so this presenter gets no arguments from the
        // fragment.
        return CheckInConfirmationPresenterImpl(
            getAlarmApplication()
        )
    }
}
