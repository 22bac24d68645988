/*
 * Defines what a dashboard card must offer so NoonlightCardViewController can drive it. It has one
 * show method per ViewState, navigation to fragments or activities, and a set of location and
 * notification update actions. The controller maps each ViewState to one show call, and each click
 * to one goToNextFragment or goToActivity call. Adding a state therefore means adding a method
 * here and a branch in the controller.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.view

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.presenter.NoonlightCardPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model.SafetyButtonCardCheckInStatus
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NoonlightCardFragmentDestination
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NoonlightCardLocationStateUpdateActions
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NoonlightCardSettingsDestination
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.NotificationPermissionView
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.commonui.view.controller.SnackbarController
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.OngoingCheckInModel
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface NoonlightCardView :
        AlarmView<NoonlightCardPresenter>,
        NotificationPermissionView,
        SnackbarController,
        IncrementalDashboardCardErrorHandler {

    fun checkLocationSettings()

    fun refreshDashboard()

    /**
     * Show initial state.
     */
    fun showGetStartedView()

    /**
     * Update view to current state
     */
    fun showActiveStateView(status: SafetyButtonCardCheckInStatus = SafetyButtonCardCheckInStatus.NONE)


    /**
     * Called for ACTIVE_CHECK_IN; the controller passes the due-by string through unchanged, with
     * no parsing on its side.
     */
    fun showActiveCheckInView(checkInResponseDueBy: String)

    /**
     *  Update view to active session state.
     */
    fun showActiveSessionView()

    fun showManageSubscriptionView()

    /**
     *  Update view to error state for accounts that are outside a supported country.
     */
    fun showNotInSupportedCountryErrorStateView()

    /**
     * Update view to "use this device" state.
     */
    fun showUseThisDeviceView()

    /**
     * Update view to pending noonlight alarm state.
     */
    fun showPendingNoonlightAlarmView()

    /**
     * Update view to "location services" state
     */
    fun showLocationServicesErrorView()

    fun showSystemNotificationsDisabledDialog()

    /**
     * Defaults to a new OngoingCheckInModel(). The controller passes its ongoingCheckIn only for
     * the ARE_YOU_SAFE destination.
     */
    fun goToNextFragment(destination: NoonlightCardFragmentDestination, ongoingCheckIn: OngoingCheckInModel = OngoingCheckInModel())

    /**
     * finishCurrent defaults to false. The controller sets it only on the SETUP_ACTIVITY routes,
     * and the NOTIFICATION_SETTINGS route keeps the default.
     */
    fun goToActivity(destination: NoonlightCardSettingsDestination, finishCurrent: Boolean = false)

    fun shouldShowRequestNotificationPermissionRationale(): Boolean

    fun reportNoonlightMetricEventEnded(metricBundle: Bundle?)

    /**
     * updatePermissionErrorView reads this each time it runs. It sends every location and
     * notification permission change through this object instead of through the show methods.
     */
    val cardLocationStateUpdateActions: NoonlightCardLocationStateUpdateActions
}
