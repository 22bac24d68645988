/*
 * Presenter for the check-in confirmation screen. On start it clears the first-time check-in flag
 * in the safety button preferences. If the application has a cached check-in response, it also
 * shows that check-in's scheduled date, parsed with CheckInDateTimeUtils. The Done button sends
 * the view to the check-in requests list. The client it creates is never called from this class.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckInConfirmationView
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInDateTimeUtils
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonPreferenceAdapter
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonCheckInResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * The defaults let callers pass only the application, while other manager, processor or preference
 * instances can be supplied.
 */
class CheckInConfirmationPresenterImpl(
    private val application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val preferenceAdapter: SafetyButtonPreferenceAdapter = SafetyButtonPreferenceAdapter(application)
)
    : AlarmPresenterImpl<CheckInConfirmationView, AlarmNoClient>(application, msaManager, requestProcessor),
        CheckInConfirmationPresenter {

    /* ----------------------------------------------------------------------  */
    /* -----------------------  AlarmPresenter Methods  --------------------    */

    override fun createClient(): AlarmNoClient = AlarmNoClientImpl()

    override fun onStart() {
        // This runs on every start, so the flag is already false even if the user leaves before
        // pressing Done.
        preferenceAdapter.setIsFirstTimeCheckInUserToFalse()

        // With no cached GetSafetyButtonCheckInResponse, the date view is left untouched; a null
        // view also skips the update.
        application.getCachedResponse(GetSafetyButtonCheckInResponse::class.java)?.let { response ->
            view?.updateCheckInDate(with(CheckInDateTimeUtils) { response.checkin.scheduledDateTime.parseServerDate() })
        }
    }

    /* ----------------------------------------------------------------------  */
    /* -----------------  CheckInConfirmationPresenter Methods  ----------------  */

    override fun onDoneButtonClicked() {
        view?.goToCheckInRequestsListFragment()
    }
}
