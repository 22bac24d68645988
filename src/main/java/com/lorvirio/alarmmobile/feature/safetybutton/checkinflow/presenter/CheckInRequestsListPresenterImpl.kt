/*
 * Shows the list of safety-button check-ins and an inline alert after a check-in is added, updated
 * or deleted. On start, a coroutine in presenterScope fetches every check-in through the client
 * and gives the view either an empty card or a grouped list. Clicks only forward navigation calls
 * to the view. The inline alert is held in state supplied by stateDelegate, and each updateState
 * block returns a whole new state. The add and update alerts read the cached check-in response for
 * the scheduled date, and checkInOpAcknowledge resets the alert to none.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter

import android.content.Context
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterStateDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.extensions.ModelMapperExtensions
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.extensions.formatCheckInDate
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInInlineAlertModel
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInRequestListItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckInRequestsListView
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInDateTimeUtils
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClient
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClientImpl
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonCheckInResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.launch

/**
 * The default state has NoInlineAlert, so no alert shows until a change is reported; passing a
 * different delegate, processor or manager replaces these defaults.
 */
class CheckInRequestsListPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    stateDelegate: PresenterStateDelegate<CheckInRequestsListPresenterState> =
        PresenterStateDelegate(
            CheckInRequestsListPresenterState(
                inlineAlertModel = CheckInInlineAlertModel.NoInlineAlert,
            )
        )
) : AlarmPresenterImpl<CheckInRequestsListView, SafetyButtonClient>(
        application,
        msaManager,
        requestProcessor
    ),
    CheckInRequestsListPresenter,
    PresenterState<CheckInRequestsListPresenterState> by stateDelegate {
    /**
     * Each start fetches again, so the list is rebuilt whenever the screen restarts.
     */
    override fun onStart() {
        loadCheckInRequests()
    }

    override fun onAddButtonClicked() {
        getView()?.goToCreateCheckInScreen()
    }

    /**
     * If no GetSafetyButtonCheckInResponse is cached or it has no checkin, checkInDateStr stays
     * null and the alert is built with a null date.
     */
    override fun onCheckInAdded() {
        updateState {
            val addCheckInResponse =
                mAlarmApplication.getCachedResponse(GetSafetyButtonCheckInResponse::class.java)
            val checkInDateStr = addCheckInResponse
                ?.checkin
                ?.let {
                    // The server date string is parsed with the CheckInDateTimeUtils extension,
                    // then formatted with the application cast to Context, which fails if the
                    // application is not a Context.
                    val parsedDate = with(CheckInDateTimeUtils) { it.scheduledDateTime.parseServerDate() }
                    (mAlarmApplication as Context).formatCheckInDate(parsedDate)
                }
            CheckInRequestsListPresenterState(
                inlineAlertModel = CheckInInlineAlertModel.CheckInAddedInlineAlert(checkInDateStr)
            )
        }
    }

    /**
     * Same lookup as onCheckInAdded; only the alert type differs.
     */
    override fun onCheckInUpdated() {
        updateState {
            val addCheckInResponse =
                mAlarmApplication.getCachedResponse(GetSafetyButtonCheckInResponse::class.java)
            val checkInDateStr = addCheckInResponse
                ?.checkin
                ?.let {
                    val parsedDate = with(CheckInDateTimeUtils) { it.scheduledDateTime.parseServerDate() }
                    (mAlarmApplication as Context).formatCheckInDate(parsedDate)
                }
            CheckInRequestsListPresenterState(
                inlineAlertModel = CheckInInlineAlertModel.CheckInUpdatedInlineAlert(checkInDateStr)
            )
        }
    }

    override fun onCheckInDeleted() {
        updateState {
            CheckInRequestsListPresenterState(inlineAlertModel = CheckInInlineAlertModel.CheckInDeletedInlineAlert)
        }
    }

    /**
     * Clears the alert once the view reports it was seen, so it does not show again on the next
     * state read.
     */
    override fun checkInOpAcknowledge() {
        updateState {
            CheckInRequestsListPresenterState(inlineAlertModel = CheckInInlineAlertModel.NoInlineAlert)
        }
    }

    override fun onCheckInRequestClicked(checkIn: CheckInRequestListItem) {
        getView()?.showCheckInOptions(checkIn)
    }

    override fun onEditButtonClicked(checkInId: Int) {
        getView()?.goToEditCheckInScreen(checkInId)
    }

    override fun onDeleteButtonClicked(checkInId: Int) {
        getView()?.goToEnterPinFragment(checkInId)
    }

    /**
     * A null client or a null response leaves the view untouched, with no empty card and no list.
     */
    private fun loadCheckInRequests() {
        presenterScope.launch {
            client?.doGetAllCheckIns()?.let { response ->
                if (response.checkins.isEmpty()) {
                    getView()?.showNoCheckInsCard()
                } else {
                    // Grouping of the flat check-in list is done by ModelMapperExtensions; the
                    // view receives only its output.
                    val groupedCheckIns = with(ModelMapperExtensions) { response.checkins.getGroupedCheckInList() }
                    getView()?.updateCheckInsList(groupedCheckIns)
                }
            }
        }
    }

    /**
     * The client is given this presenter as its third argument.
     */
    override fun createClient(): SafetyButtonClient {
        return SafetyButtonClientImpl(mAlarmApplication, mRequestProcessor, this)
    }
}
