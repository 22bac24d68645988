/*
 * Combines the geo services screen contract: an MVP presenter over LocationView and LocationClient
 * that also runs the location permission request flow and exposes LocationState. It adds click
 * handlers for rows, issue entries, the geo services toggle, the disable dialog and device
 * syncing.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.presenter

import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationClient
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationView
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface LocationPresenter : AlarmPresenter<LocationView, LocationClient>,
    LocationRequestPresenter, BaseLocationPresenter, PresenterState<LocationState> {
    fun deviceNameRowClick()
    fun issuesRowClicked()
    fun geoLocationIssueClicked()
    fun pushNotificationIssueClicked()
    /**
     * The checked and unchecked toggle events are separate entry points, not one handler with a
     * flag.
     */
    fun geoServicesToggleButtonChecked()
    fun disableGeoServicesDialogConfirmClicked()
    fun disableGeoServicesDialogCancelClicked()
    fun disableTrackingForDeviceButtonClicked()
    fun syncDevicesClicked()
    fun geoServicesToggleButtonUnchecked()
}
