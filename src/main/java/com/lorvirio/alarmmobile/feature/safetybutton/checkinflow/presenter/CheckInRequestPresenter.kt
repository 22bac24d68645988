/*
 * Declares the events the check-in request screen sends to its presenter: picking a date and time,
 * editing notes, the emergency-contacts toggle, save and cancel.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter

import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckInRequestView
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Presenter behavior specific to the [CheckInRequestView] that
 * may be shared among multiple implementations.
 *
 * @see AlarmPresenter
 */
interface CheckInRequestPresenter: AlarmPresenter<CheckInRequestView, SafetyButtonClient> {

    fun onDateClicked()
    fun onDatePicked(year: Int, monthOfYear: Int, dayOfMonth: Int)
    fun onTimeClicked()
    fun onTimePicked(hourOfDay: Int, minute: Int)
    fun onNotesChanged(notes: String)
    fun onIncludeEmergencyContactsEnabled()
    /**
     * Save gets the current notes and toggle state directly, so implementations need not rely on
     * earlier onNotesChanged calls.
     */
    fun onSaveButtonClicked(notes: String, shouldIncludeEmergencyContacts: Boolean)
    fun onCancelButtonClicked()
}
