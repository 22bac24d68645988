/*
 * Lets the user create or edit a check-in request by choosing a date and time, writing notes and
 * choosing whether to include emergency contacts, then saving. The fragment acts as a passive MVP
 * view: clicks and text edits go to the presenter, and the overridden CheckInRequestView methods
 * fill fields, switch between create and edit layouts, and navigate. Date and time pickers open as
 * dialogs, and their results come back through onDialogFinished, where the request code tells them
 * apart. The check-in id stored by newInstance is read again in createPresenter.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.doAfterTextChanged
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.feature.safetybutton.R
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckInRequestPresenter
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckInRequestPresenterImpl
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckInRequestView
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.feature.safetybutton.core.factory.SafetyButtonFragmentFactory
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCheckInRequestFragmentBinding
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClient
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonCheckInRequestModel
import com.lorvirio.alarmmobile.model.shared.businessobject.TimeConstraint
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.DatePickerDialog
import com.lorvirio.alarmmobile.presentation.fragment.dialog.TimePickerDialog
import java.util.Date
import java.util.TimeZone

class CheckInRequestFragment :
    AlarmMvpFragment<SafetyButtonClient, CheckInRequestView, CheckInRequestPresenter>(
        R.layout.safety_button_check_in_request_fragment
    ),
    CheckInRequestView {

    companion object {
        /**
         * Argument key for the check-in id; newInstance stores it only when an id is given.
         */
        private const val CHECK_IN_ID = "CHECK_IN_ID"
        /**
         * The two request codes must differ, because onDialogFinished uses them to decide whether
         * a result is a date or a time.
         */
        private const val REQUEST_CHANGE_DATE = 100
        private const val REQUEST_CHANGE_TIME = 200
        /**
         * Used both as the input filter limit and as the maximum shown in the notes counter, so
         * the two always agree.
         */
        private const val MAX_NOTES_LENGTH = 1000

        /**
         * A null id leaves the bundle empty, so CHECK_IN_ID is absent rather than holding a value.
         */
        fun newInstance(checkInId: Int?) = CheckInRequestFragment().apply {
            arguments = Bundle().apply {
                checkInId?.let { putInt(CHECK_IN_ID, it) }
            }
        }
    }

    private val checkInRequestViewBinding by viewBinding(SafetyButtonCheckInRequestFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkInRequestViewBinding.apply {
            // Pads the root by the system bar insets and returns CONSUMED, so child views do not
            // apply the same insets a second time.
            ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                WindowInsetsCompat.CONSUMED
            }

            toolbar.closeButton.setOnClickListener {
                finishFragment()
            }

            requestDateValue.setOnClickListener {
                presenter.onDateClicked()
            }
            requestTimeValue.setOnClickListener {
                presenter.onTimeClicked()
            }

            // Sends every notes edit to the presenter, including edits made by code through
            // updateNotes.
            notesInput.doAfterTextChanged {
                presenter?.onNotesChanged(it.toString())
            }
            // Caps typed notes at 1000 characters, so the counter never goes past its maximum
            // through normal typing.
            notesInput.filters = arrayOf(InputFilter.LengthFilter(MAX_NOTES_LENGTH))
            // Shows "0 of 1000" before any text is entered or any change event fires.
            updateNotesCounter(0)

            // Reads the notes text and the switch state at the moment of the click, so the
            // presenter receives exactly what is on screen.
            saveButton.setOnClickListener {
                presenter.onSaveButtonClicked(
                    notes = notesInput.text.toString(),
                    shouldIncludeEmergencyContacts = includeContactsSwitch.isChecked
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Hides the activity's action bar because this layout has its own toolbar with a title and
        // a close button.
        alarmActivity.supportActionBar?.hide()
    }

    /**
     * Show the default UI elements for the create Check In state.
     *
     * @param date the date to show
     * @param time the time to show
     */
    override fun showCreateState(date: String, time: String) {
        checkInRequestViewBinding.apply {
            toolbar.titleText.text = getString(R.string.safety_button_check_in_new_request_title)
            saveButton.text = getString(R.string.safety_button_create)
            // Create mode has nothing to cancel, so the cancel button is removed from the layout.
            cancelButton.visibility = View.GONE
            updateDateValue(date = date)
            updateTimeValue(time = time)
        }
    }

    /**
     * Show the default UI elements for the edit Check In state.
     */
    override fun showEditState() {
        checkInRequestViewBinding.apply {
            toolbar.titleText.text = getString(R.string.safety_button_check_in_edit_request_title)
            saveButton.text = getString(R.string.safety_button_save)
            cancelButton.visibility = View.VISIBLE
            // The cancel listener is attached only here, so cancel actions exist only in edit
            // mode.
            cancelButton.setOnClickListener {
                presenter.onCancelButtonClicked()
            }
        }
    }

    /**
     * The min and max dates are passed as epoch milliseconds, which limits selection to the
     * startDate–endDate range given by the caller.
     */
    override fun showDatePicker(selectedDate: Date, startDate: Date, endDate: Date) {
        showFragmentDialog(
            DatePickerDialog.newInstance(
                tag = listenerTag,
                requestCode = Companion.REQUEST_CHANGE_DATE,
                minDate = startDate.time,
                maxDate = endDate.time,
                currentDateUtc = selectedDate,
                titleResourceId = R.string.safety_button_check_in_date,
                currentTimezone = TimeZone.getDefault()
            )
        )
    }

    override fun showTimePicker(selectedTime: Date, constraint: TimeConstraint?) {
        showFragmentDialog(
            TimePickerDialog.newInstance(
                tag = tag,
                requestCode = REQUEST_CHANGE_TIME,
                titleResourceId = R.string.safety_button_check_in_time,
                currentDateUtc = selectedTime,
                timeConstraint = constraint,
                currentTimezone = TimeZone.getDefault()
            )
        )
    }

    override fun showInvalidTimeError() {
        showSnackbar(R.string.safety_button_check_in_invalid_time)
    }

    override fun updateDateValue(date: String) {
        checkInRequestViewBinding.requestDateValue.text = date
    }

    override fun updateTimeValue(time: String) {
        checkInRequestViewBinding.requestTimeValue.text = time
    }

    override fun updateNotes(notes: String) {
        // setText triggers the doAfterTextChanged listener, so the presenter also receives the new
        // notes through onNotesChanged.
        checkInRequestViewBinding.notesInput.setText(notes)
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Cancelled or negative dialogs, or results without an intent, are ignored, and the
        // current values stay unchanged.
        if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE && intent != null) {
            intent.getBundleExtra("extra_args")?.let {
                // All five values are read whatever the request code, and missing keys default to
                // 0. For example, a date result gives day, month and year, while hour and minute
                // stay 0 and are not used.
                val day = it.getInt("DATE_PICKER_DAY", 0)
                val month = it.getInt("DATE_PICKER_MONTH", 0)
                val year = it.getInt("DATE_PICKER_YEAR", 0)

                val hour = it.getInt("TIME_PICKER_HOUR", 0)
                val minute = it.getInt("TIME_PICKER_MINUTE", 0)

                // A request code other than the two picker codes matches no branch and is ignored.
                when (requestCode) {
                    REQUEST_CHANGE_DATE -> presenter.onDatePicked(
                        year,
                        month,
                        day
                    )

                    REQUEST_CHANGE_TIME -> presenter.onTimePicked(hour, minute)
                }
            }
        }
    }

    override fun updateNotesCounter(count: Int) {
        // Formats the count and the limit into the counter string, for example 42 and 1000.
        checkInRequestViewBinding.notesLength.text =
            getString(R.string.safety_button_message_counter, count, MAX_NOTES_LENGTH)
    }

    override fun toggleNotifyEmergencyContacts(enabled: Boolean) {
        with(checkInRequestViewBinding.includeContactsSwitch) {
            // The listener is removed before isChecked is set, so setting the value from code does
            // not call the presenter. Only a user turning the switch on is reported; turning it
            // off is not reported.
            setOnCheckedChangeListener(null)
            isChecked = enabled
            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    presenter.onIncludeEmergencyContactsEnabled()
                }
            }
        }
    }

    override fun goToEmergencyContactsFragment() {
        val fragment =
            (activity as SafetyButtonFragmentFactory).createEmergencyContactFragment()
        startNewFragment(fragment, true)
    }

    override fun goToCheckInRequestsListFragment() {
        // Closes this screen, then looks up an existing list fragment by its canonical class name
        // tag. If one is found, its arguments are replaced so that PREV_OPERATION_ID holds the
        // CREATE ordinal. If none is found, a new list fragment is started for CREATE.
        finishFragment()
        val checkInRequestListFragment =
            parentFragmentManager.findFragmentByTag(CheckInRequestsListFragment::class.java.canonicalName) as? CheckInRequestsListFragment

        checkInRequestListFragment?.arguments = bundleOf(
            "PREV_OPERATION_ID" to CheckInOperation.CREATE.ordinal
        )

        if (checkInRequestListFragment == null) {
            val fragment = CheckInRequestsListFragment.newInstance(CheckInOperation.CREATE)
            startNewFragment(fragment, true)
        }
    }

    override fun goToCheckInEnterPinFragment(checkInId: Int, editedCheckIn: SafetyButtonCheckInRequestModel) {
        // Saving an edit goes through PIN entry, which receives the EDIT operation, the id and the
        // edited model.
        val fragment = CheckInEnterPinFragment.newInstance(CheckInOperation.EDIT, checkInId, editedCheckIn)
        startNewFragment(fragment, true)
    }

    override fun goToCheckInConfirmationFragment() {
        // Closes this form before the confirmation screen starts, so the form is gone from the
        // stack once the confirmation shows.
        finishFragment()
        startNewFragment(CheckInConfirmationFragment(), true)
    }

    override fun goToPreviousFragment() {
        finishFragment()
    }

    /**
     * Passes the application and the check-in id read from the arguments, which the presenter uses
     * to choose between create and edit.
     */
    override fun createPresenter() =
        CheckInRequestPresenterImpl(
            application = alarmApplication,
            editCheckInId = arguments?.getInt(CHECK_IN_ID),
        )

    /**
     * Returns false, so this screen does not ask for the bottom navigation view.
     */
    override fun showBottomNavigationView() = false
}
