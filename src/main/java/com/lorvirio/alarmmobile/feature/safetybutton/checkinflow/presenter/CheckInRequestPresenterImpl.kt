/*
 * Drives the screen for creating or editing a safety button check-in. It keeps one scheduled Date
 * in checkInDate, lets the date and time pickers change it, and pushes the formatted values to the
 * view. onStart picks the mode from editCheckInId, and in edit mode handleEditState replaces
 * checkInDate with the server copy. onSaveButtonClicked checks that checkInDate lies between five
 * minutes from now and getEndOfNextMonthDate. It then either hands the request model to the PIN
 * screen when editing, or creates the check-in through the client and navigates on.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckInRequestView
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInDateTimeUtils.formatDate
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInDateTimeUtils.formatServerDate
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInDateTimeUtils.formatServerTime
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInDateTimeUtils.formatTime
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInDateTimeUtils.getEndOfNextMonthDate
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInDateTimeUtils.getMinutesFromNowTime
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInDateTimeUtils.parseServerDate
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonPreferenceAdapter
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClient
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClientImpl
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonCheckInRequestModel
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.shared.businessobject.TimeConstraint
import com.lorvirio.alarmmobile.model.shared.businessobject.TimeConstraintTypeEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import com.lorvirio.alarmmobile.util.dialog.DialogDateUtils
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.launch

class CheckInRequestPresenterImpl(
    private val application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    val editCheckInId: Int? = null,
    private val preferenceAdapter: SafetyButtonPreferenceAdapter = SafetyButtonPreferenceAdapter(application),
) : AlarmPresenterImpl<CheckInRequestView, SafetyButtonClient>(
    application,
    msaManager,
    requestProcessor,
), CheckInRequestPresenter {
    /**
     * Read from the cached profile in onStart. It stays false when no profile is cached, and then
     * onIncludeEmergencyContactsEnabled opens the emergency contacts screen.
     */
    private var hasEmergencyContacts = false
    /**
     * Set ten minutes ahead when the presenter is built, so create mode starts above the
     * five-minute floor that the pickers and save use.
     */
    private var checkInDate = getMinutesFromNowTime(10)

    override fun onStart() {
        application.getCachedResponse(GetSafetyButtonProfileResponse::class.java)?.also {
            // A null profile or a null contact list counts as having no contacts.
            hasEmergencyContacts = it.profile?.emergencyContacts?.isNotEmpty() ?: false
        }
        if (editCheckInId != null) {
            handleEditState(id = editCheckInId)
        } else {
            view?.showCreateState(
                date = checkInDate.formatDate(),
                time = checkInDate.formatTime(),
            )
            view?.toggleNotifyEmergencyContacts(hasEmergencyContacts)
        }
    }

    override fun onDateClicked() {
        // Passes the current value, a lower bound and an upper bound; the bounds match the range
        // that onSaveButtonClicked accepts.
        view?.showDatePicker(checkInDate, getMinutesFromNowTime(5), getEndOfNextMonthDate())
    }

    override fun onTimeClicked() {
        // The five-minute minimum applies only when the chosen day is today; on other days any
        // time of day is offered.
        if (AlarmDateUtils.isToday(checkInDate.time)) {
            val timeConstraint = TimeConstraint(
                TimeConstraintTypeEnum.MIN,
                getMinutesFromNowTime(5)
            )
            view?.showTimePicker(checkInDate, timeConstraint)
        } else {
            view?.showTimePicker(checkInDate)
        }
    }

    override fun onDatePicked(year: Int, month: Int, day: Int) {
        checkInDate = AlarmDateUtils.setDateOnTime(checkInDate, year, month, day)
        view?.updateDateValue(checkInDate.formatDate())
        // Changing only the day can leave the stored time in the past, e.g. picking today while
        // checkInDate holds 08:00 and it is now 09:00. The whole value is then reset to ten
        // minutes from now and the time field is refreshed.
        if (checkInDate.time < getMinutesFromNowTime(5).time) {
            checkInDate = getMinutesFromNowTime(10)
            view?.updateTimeValue(checkInDate.formatTime())
        }
    }

    override fun onTimePicked(hour: Int, minute: Int) {
        // The picked hour and minute go through convertTimeToTimeZone between TIME_ZONE_UTC and
        // the device zone, then are written onto checkInDate with seconds at zero. No bound is
        // checked here, so save is where an early time is rejected.
        val utcTime = DialogDateUtils.convertTimeToTimeZone(DialogDateUtils.TIME_ZONE_UTC, TimeZone.getDefault(), hour, minute)
        checkInDate = AlarmDateUtils.setTimeOnDate(
            checkInDate,
            utcTime.get(Calendar.HOUR_OF_DAY),
            utcTime.get(Calendar.MINUTE),
            0,
            TimeZone.getDefault()
        )
        view?.updateTimeValue(checkInDate.formatTime())
    }

    override fun onNotesChanged(notes: String) {
        view?.updateNotesCounter(notes.length)
    }

    override fun onIncludeEmergencyContactsEnabled() {
        if (!hasEmergencyContacts) {
            view?.goToEmergencyContactsFragment()
        }
    }

    override fun onSaveButtonClicked(
        notes: String,
        notifyEmergencyContacts: Boolean,
    ) {
        // Both bounds are inclusive and are recomputed at click time, so a value that was valid
        // when picked can fail if the user waits. A failure shows the invalid time error and sends
        // nothing.
        if (checkInDate.time >= getMinutesFromNowTime(5).time && checkInDate.time <= getEndOfNextMonthDate().time) {
            val checkInRequestModel = SafetyButtonCheckInRequestModel(
                description = notes,
                date = checkInDate.formatServerDate(),
                time = checkInDate.formatServerTime(),
                includeEmergencyContacts = notifyEmergencyContacts,
            )

            presenterScope.launch {
                // When editing with a view attached, the model gets the check-in id and goes to
                // the PIN screen instead of being sent from here.
                if (editCheckInId != null) {
                    view?.let {
                        checkInRequestModel.id = editCheckInId
                        it.goToCheckInEnterPinFragment(editCheckInId, checkInRequestModel)
                        return@launch
                    }
                }

                // With no client, the save ends silently.
                val client = client ?: return@launch
                // A null result leaves the user on this screen; any non-null result moves on.
                client.doCreateCheckIn(checkInRequestModel)?.also {
                    handleNavigationToNextScreen()
                }
            }
        } else {
            view?.showInvalidTimeError()
        }
    }

    override fun onCancelButtonClicked() {
        view?.goToPreviousFragment()
    }

    private fun handleEditState(id: Int) {
        // The edit layout is shown at once. The fields fill in only after doGetCheckIn returns a
        // check-in, and a null response or a null checkin leaves them unchanged.
        view?.showEditState()
        presenterScope.launch {
            val client = client ?: return@launch
            client.doGetCheckIn(id)?.also {
                it.checkin?.also { checkIn ->
                    checkInDate = checkIn.scheduledDateTime.parseServerDate()
                    view?.let { view ->
                        view.updateDateValue(checkInDate.formatDate())
                        view.updateTimeValue(checkInDate.formatTime())
                        view.updateNotes(checkIn.description)
                        // In edit mode the toggle follows the stored check-in, not
                        // hasEmergencyContacts.
                        view.toggleNotifyEmergencyContacts(checkIn.includeEmergencyContacts)
                    }
                }
            }
        }
    }

    private fun handleNavigationToNextScreen() {
        // First-time users see the confirmation screen; everyone else goes to the requests list.
        if (preferenceAdapter.isFirstTimeCheckInUser()) {
            view?.goToCheckInConfirmationFragment()
        } else {
            view?.goToCheckInRequestsListFragment()
        }
    }

    override fun createClient(): SafetyButtonClient {
        return SafetyButtonClientImpl(mAlarmApplication, mRequestProcessor, this)
    }
}
