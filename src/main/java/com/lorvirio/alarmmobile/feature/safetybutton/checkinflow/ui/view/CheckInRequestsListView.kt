/*
 * Declares what the presenter can ask the check-in requests list screen to do. It fills the list
 * or shows an empty card, opens options for one request, and navigates to create, edit or PIN
 * entry, passing the request id.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view

import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckInRequestsListPresenter
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInListItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInRequestListItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CheckInRequestsListView : AlarmView<CheckInRequestsListPresenter> {
    fun updateCheckInsList(checkInsList: List<CheckInListItem>)
    fun showNoCheckInsCard()
    /**
     * Receives the selected request's list item, which the options refer to.
     */
    fun showCheckInOptions(checkInsInformation: CheckInRequestListItem)
    fun goToCreateCheckInScreen()
    fun goToEnterPinFragment(id: Int)
    fun goToEditCheckInScreen(id: Int)
}
