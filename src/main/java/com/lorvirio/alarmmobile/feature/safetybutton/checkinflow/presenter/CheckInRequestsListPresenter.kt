/*
 * Declares the contract for the check-in requests list presenter. It ties CheckInRequestsListView
 * to SafetyButtonClient, receives action sheet callbacks through
 * CheckInRequestActionSheetListener, and exposes a CheckInRequestsListPresenterState through
 * PresenterState.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter

import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.actionsheet.CheckInRequestActionSheetListener
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInRequestListItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckInRequestsListView
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CheckInRequestsListPresenter : AlarmPresenter<CheckInRequestsListView, SafetyButtonClient>,
    CheckInRequestActionSheetListener, PresenterState<CheckInRequestsListPresenterState> {
    fun onAddButtonClicked()
    /**
     * Added, deleted and updated check-ins each have their own entry point, next to
     * checkInOpAcknowledge.
     */
    fun onCheckInAdded()
    fun checkInOpAcknowledge()
    fun onCheckInDeleted()
    fun onCheckInUpdated()
    fun onCheckInRequestClicked(item: CheckInRequestListItem)
}
