/*
 * Declares what the presenter can ask the create-or-edit check-in request screen to do. In create
 * state it starts with a preset date and time. The presenter pushes date, time, notes, a notes
 * counter and the emergency-contact toggle, and opens pickers. It then routes to the list,
 * contacts, PIN entry, confirmation or back.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view

import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckInRequestPresenter
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonCheckInRequestModel
import com.lorvirio.alarmmobile.model.shared.businessobject.TimeConstraint
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView
import java.util.Date

interface CheckInRequestView : AlarmView<CheckInRequestPresenter> {
    fun showEditState()
    fun showCreateState(date: String, time: String)
    fun updateDateValue(date: String)
    fun updateTimeValue(time: String)
    fun updateNotes(notes: String)
    fun updateNotesCounter(notesCounter: Int)
    fun toggleNotifyEmergencyContacts(shouldNotify: Boolean)
    /**
     * The constraint defaults to null, so callers may open the picker without passing one.
     */
    fun showTimePicker(time: Date, timeConstraint: TimeConstraint? = null)
    /**
     * The date picker opens on defaultDate and is bounded by minDate and maxDate.
     */
    fun showDatePicker(defaultDate: Date, minDate: Date, maxDate: Date)
    fun showInvalidTimeError()
    fun goToCheckInRequestsListFragment()
    fun goToEmergencyContactsFragment()
    /**
     * Passes the full request model along with its id, so the PIN screen receives the request's
     * data as well as its id.
     */
    fun goToCheckInEnterPinFragment(requestId: Int, checkInRequestModel: SafetyButtonCheckInRequestModel)
    fun goToPreviousFragment()
    fun goToCheckInConfirmationFragment()
}
