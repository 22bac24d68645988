package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckInEnterPinView
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonPinProgressUtils
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClient
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClientImpl
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonCheckInRequestModel
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.UpdateSafetyButtonCheckInStatusRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

import kotlinx.coroutines.launch

/**
 * Default implementation of [CheckInEnterPinPresenter]
 */
class CheckInEnterPinPresenterImpl(
    private val application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val operation: CheckInOperation = CheckInOperation.NONE,
    private val checkInId: Int,
    private val editedCheckIn: SafetyButtonCheckInRequestModel? = null
) : AlarmPresenterImpl<CheckInEnterPinView, SafetyButtonClient>(application, msaManager, requestProcessor),
    CheckInEnterPinPresenter {

    /* ----------------------------------------------------------------------  */
    /* ------------------------------  Helpers  -----------------------------    */

    /**
     * Convenience function to retrieve the Safety Button profile's PIN to compare against user input.
     */
    private fun getSafetyButtonPin(): String {
        mAlarmApplication.getCachedResponse(GetSafetyButtonProfileResponse::class.java)?.profile?.pin?.let {
            return it
        }

        // With no cached profile or no PIN this returns an empty string, which a 4-character entry
        // can never equal, so no operation runs.
        return ""
    }

    /* ----------------------------------------------------------------------  */
    /* ---------------------------  AlarmPresenter Methods  ------------------  */

    override fun createClient(): SafetyButtonClient = SafetyButtonClientImpl(mAlarmApplication, mRequestProcessor, this)

    /**
     * A 409 from the check-in status update sends the user to the dashboard. Any other failure, or
     * a null exception, returns to the previous screen.
     */
    override fun <T : BaseRequest<*>> onRequestFailed(request: T, e: HttpException?) {
        if(request is UpdateSafetyButtonCheckInStatusRequest && e?.errorCode == 409) {
            view?.goToDashboard()
        } else {
            view?.goToPreviousFragment()
        }
    }

    /* ----------------------------------------------------------------------  */
    /* -------------------------  CheckInEnterPinPresenter Methods  ------------  */

    override fun onPinDigitEntered(pin: String) {
        // Only a 4-character entry is checked against the profile PIN. Shorter or longer input
        // never triggers an operation or the clear below.
        if (pin.length == 4) {
            // PIN is valid (4 digits). Now we need to confirm that it matches the profile's PIN.
            if (pin == getSafetyButtonPin()) {
                // The PIN is valid and matches the profile's PIN. Based on the operation, we will
                // perform a different action here.
                performOperationOnCheckIn(checkInId, getSafetyButtonPin())
            } else {
                // The PIN is valid but does not match the profile's PIN!
                view?.showIncorrectPinView()
            }
        } else {
            // Empty input leaves the view as it is. A partial entry re-shows the enter-pin view,
            // and the input is not cleared.
            if (pin.isNotEmpty()) {
                // The length of the input is not the expected 4-digits!
                view?.showEnterPinView()
            }

            // not a valid PIN yet. User can still enter more digits.
            return
        }

        // Clear enter pin input after 0.5 seconds
        view?.clearEnterPinInput(500)
    }

    /**
     * @see EnterPinCountDownListener.onCountDownTimerTick
     */
    override fun onCountDownTimerTick(timeTillFinished: Long) {
        // Remaining milliseconds are turned into a bar percentage by SafetyButtonPinProgressUtils.
        view?.updateEnterPinCountDownTimerView(
            SafetyButtonPinProgressUtils.computeProgress(timeTillFinished)
        )
    }

    /**
     * @see EnterPinCountDownListener.onCountDownTimerFinished
     */
    override fun onCountDownTimerFinished() {
        // the user has taken too long to enter their PIN. Reset the progress bar to 100%,
        // go back to the previous screen.
        view?.run {
            // The bar is reset to 100 before leaving, so it does not show a drained timer during
            // the transition.
            updateEnterPinCountDownTimerView(100)
            goToPreviousFragment()
        }
    }

    /* ----------------------------------------------------------------------  */
    /* -------------------------  Check-In Operations  ------------------------ */

    /**
     * Perform the appropriate [CheckInOperation].
     */
    private fun performOperationOnCheckIn(checkInId: Int, pin: String) {
        // Only EDIT, DELETE, DISMISS and SNOOZE send a request. NONE (the default) does nothing,
        // but the input is still cleared afterwards.
        when(operation) {
            CheckInOperation.EDIT -> {
                // EDIT with no editedCheckIn does nothing. Otherwise the PIN is written into that
                // model before it is sent.
                editedCheckIn?.let { checkIn ->
                    checkIn.pin = pin
                    presenterScope.launch {
                        val response = client?.doUpdateCheckIn(checkIn)
                        // A null response (or no client) leaves the user on this screen with the
                        // input cleared.
                        if(response != null) {
                            view?.goToCheckInListFragment(checkInId, operation)
                        }
                    }
                }
            }
            CheckInOperation.DELETE -> {
                presenterScope.launch {
                    val response = client?.doDeleteCheckIn(checkInId, pin)

                    if(response != null) {
                        view?.goToCheckInListFragment(checkInId, operation)
                    }
                }
            }
            CheckInOperation.DISMISS -> {
                presenterScope.launch {
                    // status 4: dismissed
                    val response = client?.doUpdateCheckInStatus(checkInId, 4, pin)
                    if(response != null) {
                        view?.showCheckInDismissedAlert()
                    }
                }
            }
            CheckInOperation.SNOOZE -> {
                presenterScope.launch {
                    // status 3: snoozed
                    val response = client?.doUpdateCheckInStatus(checkInId, 3, pin)
                    if(response != null) {
                        view?.showCheckInSnoozedAlert()
                    }
                }
            }
            else -> {}
        }
    }
}
