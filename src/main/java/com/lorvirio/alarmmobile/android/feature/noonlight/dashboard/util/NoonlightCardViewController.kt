/*
 * Turns a ViewState into calls on a NoonlightCardView: which show method renders the card, which
 * permission error or location update to apply, and where a header or body click navigates. It
 * holds no state, and every method takes the view and the current state as arguments. The same
 * state must be passed to the render, permission and click methods, or the layout and the
 * navigation can disagree. updatePermissionErrorView works only through the view's
 * cardLocationStateUpdateActions, not through the show methods.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.util

import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model.PermissionErrorViewModel
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model.SafetyButtonCardCheckInStatus
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NoonlightCardFragmentDestination
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NoonlightCardLocationStateUpdateActions
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NoonlightCardSettingsDestination
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.view.NoonlightCardView
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.OngoingCheckInModel

class NoonlightCardViewController {

    /**
     * Covers every ViewState value with no else branch, so a new value needs its own branch here.
     * GET_STARTED and GET_STARTED_ADMIN share one layout. ACTIVE_ACCOUNT, CHECK_IN_SNOOZED and
     * CHECK_IN_TODAY share showActiveStateView and differ only in the status argument.
     * checkInResponseDueBy is used only for ACTIVE_CHECK_IN.
     */
    fun updateCardView(view: NoonlightCardView, currentViewState: ViewState, checkInResponseDueBy: String) {
        when (currentViewState) {
            ViewState.MANAGE_SUBSCRIPTION -> view.showManageSubscriptionView()
            ViewState.GET_STARTED -> view.showGetStartedView()
            ViewState.GET_STARTED_ADMIN -> view.showGetStartedView()
            ViewState.ACTIVE_ACCOUNT -> view.showActiveStateView()
            ViewState.ACTIVE_SESSION -> view.showActiveSessionView()
            ViewState.NOT_IN_SUPPORTED_COUNTRY -> view.showNotInSupportedCountryErrorStateView()
            ViewState.USE_THIS_DEVICE -> view.showUseThisDeviceView()
            ViewState.PENDING_ALARM -> view.showPendingNoonlightAlarmView()
            ViewState.LOCATION_SERVICES -> view.showLocationServicesErrorView()
            ViewState.CHECK_IN_SNOOZED -> view.showActiveStateView(SafetyButtonCardCheckInStatus.CHECK_IN_SNOOZED)
            ViewState.CHECK_IN_TODAY -> view.showActiveStateView(SafetyButtonCardCheckInStatus.CHECK_IN_TODAY)
            ViewState.ACTIVE_CHECK_IN -> view.showActiveCheckInView(checkInResponseDueBy)
        }
    }

    /**
     * The branches are checked in order, and a missing location permission wins over disabled
     * notifications. For example, with hasLocationPermission false and notificationsDisabled true
     * on ACTIVE_SESSION, the result is LocationErrorActiveSession. GET_STARTED, GET_STARTED_ADMIN,
     * MANAGE_SUBSCRIPTION, USE_THIS_DEVICE and PENDING_ALARM fall to else in every branch, so
     * nothing changes for them.
     */
    fun updatePermissionErrorView(
            view: NoonlightCardView,
            currentViewState: ViewState,
            hasLocationPermission: Boolean,
            notificationsDisabled: Boolean,
            hasLocationActivityAccess: Boolean
    ) {
        val stateUpdater = view.cardLocationStateUpdateActions

        // Both permissions are fine, so restore the normal location layout. Only LOCATION_SERVICES
        // also depends on hasLocationActivityAccess.
        if (hasLocationPermission && !notificationsDisabled) {
            when (currentViewState) {
                ViewState.ACTIVE_ACCOUNT, ViewState.CHECK_IN_SNOOZED, ViewState.CHECK_IN_TODAY -> stateUpdater.updateActiveStateViewForLocation()
                ViewState.ACTIVE_SESSION -> stateUpdater.updateActiveSessionViewForLocation()
                ViewState.NOT_IN_SUPPORTED_COUNTRY -> stateUpdater.updateNotUSStateViewForLocation()
                ViewState.LOCATION_SERVICES -> this.updatePermissionsErrorViewForLocationServicesState(stateUpdater, hasLocationActivityAccess)
                ViewState.ACTIVE_CHECK_IN -> stateUpdater.updateActiveCheckInViewForLocation()
                else -> {}
            }
        } else if (!hasLocationPermission) {
            when (currentViewState) {
                ViewState.ACTIVE_ACCOUNT, ViewState.CHECK_IN_SNOOZED, ViewState.CHECK_IN_TODAY -> stateUpdater.updateActiveStateViewForNoLocation(PermissionErrorViewModel.LocationErrorActiveState)
                ViewState.ACTIVE_SESSION -> stateUpdater.updateActiveSessionViewForNoLocation(PermissionErrorViewModel.LocationErrorActiveSession)
                // The unsupported-country state reuses the active-state location error model.
                ViewState.NOT_IN_SUPPORTED_COUNTRY -> stateUpdater.updateNotUSStateViewForNoLocation(PermissionErrorViewModel.LocationErrorActiveState)
                ViewState.LOCATION_SERVICES -> stateUpdater.updateLocationServicesStateErrorView(PermissionErrorViewModel.LocationServicesLocationAccessErrorState)
                ViewState.ACTIVE_CHECK_IN -> stateUpdater.updateActiveCheckInViewForNoLocation(PermissionErrorViewModel.LocationErrorActiveSession)
                else -> {}
            }
        } else if (notificationsDisabled) {
            // Reached only when location permission is granted and notifications are disabled. The
            // ForNoLocation methods are reused here but given notification error models.
            when (currentViewState) {
                ViewState.ACTIVE_ACCOUNT, ViewState.CHECK_IN_SNOOZED, ViewState.CHECK_IN_TODAY -> stateUpdater.updateActiveStateViewForNoLocation(PermissionErrorViewModel.NotificationsErrorActiveState)
                ViewState.ACTIVE_SESSION -> stateUpdater.updateActiveSessionViewForNoLocation(PermissionErrorViewModel.NotificationsErrorActiveSession)
                ViewState.NOT_IN_SUPPORTED_COUNTRY -> stateUpdater.updateNotUSStateViewForNoLocation(PermissionErrorViewModel.NotificationsErrorActiveState)
                // LOCATION_SERVICES gets the active-state notification model, not a session one.
                ViewState.LOCATION_SERVICES -> stateUpdater.updateLocationServicesStateErrorView(PermissionErrorViewModel.NotificationsErrorActiveState)
                ViewState.ACTIVE_CHECK_IN -> stateUpdater.updateActiveCheckInViewForNoLocation(PermissionErrorViewModel.NotificationsErrorActiveSession)
                else -> {}
            }
        }
    }

    /**
     * finishCurrent is forwarded only for GET_STARTED and USE_THIS_DEVICE, which both open
     * SETUP_ACTIVITY. ongoingCheckIn is used only for ACTIVE_CHECK_IN. MANAGE_SUBSCRIPTION and
     * GET_STARTED_ADMIN both lead to SUBSCRIPTIONS, and PENDING_ALARM does nothing.
     */
    fun onCardHeaderClicked(
            view: NoonlightCardView,
            currentViewState: ViewState,
            finishCurrent: Boolean,
            ongoingCheckIn: OngoingCheckInModel
    ) {

        when (currentViewState) {
            ViewState.MANAGE_SUBSCRIPTION -> view.goToNextFragment(NoonlightCardFragmentDestination.SUBSCRIPTIONS)
            ViewState.GET_STARTED -> view.goToActivity(NoonlightCardSettingsDestination.SETUP_ACTIVITY, finishCurrent = finishCurrent)
            ViewState.USE_THIS_DEVICE -> view.goToActivity(NoonlightCardSettingsDestination.SETUP_ACTIVITY, finishCurrent = finishCurrent)
            ViewState.GET_STARTED_ADMIN -> view.goToNextFragment(NoonlightCardFragmentDestination.SUBSCRIPTIONS)
            ViewState.ACTIVE_ACCOUNT -> view.goToNextFragment(NoonlightCardFragmentDestination.SAFETY_BUTTON)
            ViewState.CHECK_IN_SNOOZED -> view.goToNextFragment(NoonlightCardFragmentDestination.SAFETY_BUTTON)
            ViewState.CHECK_IN_TODAY -> view.goToNextFragment(NoonlightCardFragmentDestination.SAFETY_BUTTON)
            ViewState.ACTIVE_SESSION -> view.goToNextFragment(NoonlightCardFragmentDestination.HELP_IS_ON_THE_WAY)
            ViewState.PENDING_ALARM -> {}
            ViewState.NOT_IN_SUPPORTED_COUNTRY -> view.goToNextFragment(NoonlightCardFragmentDestination.NOT_IN_SUPPORTED_COUNTRY)
            ViewState.LOCATION_SERVICES -> view.goToNextFragment(NoonlightCardFragmentDestination.LOCATION_SERVICES)
            ViewState.ACTIVE_CHECK_IN -> view.goToNextFragment(NoonlightCardFragmentDestination.ARE_YOU_SAFE, ongoingCheckIn)
        }

    }

    /**
     * Unlike onCardHeaderClicked, the setup, subscription, use-this-device and pending-alarm
     * states fall to else here, so a body click on them does nothing.
     */
    fun onCardRootClicked(view: NoonlightCardView, currentViewState: ViewState, ongoingCheckIn: OngoingCheckInModel) {

        when (currentViewState) {
            ViewState.CHECK_IN_SNOOZED, ViewState.CHECK_IN_TODAY, ViewState.ACTIVE_ACCOUNT -> view.goToNextFragment(NoonlightCardFragmentDestination.SAFETY_BUTTON)
            ViewState.ACTIVE_SESSION -> view.goToNextFragment(NoonlightCardFragmentDestination.HELP_IS_ON_THE_WAY)
            ViewState.NOT_IN_SUPPORTED_COUNTRY -> view.goToNextFragment(NoonlightCardFragmentDestination.NOT_IN_SUPPORTED_COUNTRY)
            ViewState.LOCATION_SERVICES -> view.goToNextFragment(NoonlightCardFragmentDestination.LOCATION_SERVICES)
            ViewState.ACTIVE_CHECK_IN -> view.goToNextFragment(NoonlightCardFragmentDestination.ARE_YOU_SAFE, ongoingCheckIn)
            else -> {}
        }

    }

    /**
     * Any other pair of codes is ignored. The activity opens without finishing the current one,
     * because finishCurrent keeps its default.
     */
    fun onDialogFinished(view: NoonlightCardView, requestCode: Int, resultCode: Int) {
        // Request code 2 with result code 1 leads to the notification settings
        if (requestCode == 2 && resultCode == 1) {
            view.goToActivity(NoonlightCardSettingsDestination.NOTIFICATION_SETTINGS)
        }
    }

    /**
     * Chooses between the normal location services layout and the activity-access error. It is
     * called only from the branch where both permissions are granted; a missing location
     * permission is handled in the !hasLocationPermission branch instead.
     */
    private fun updatePermissionsErrorViewForLocationServicesState(
            view: NoonlightCardLocationStateUpdateActions,
            hasActivityAccess: Boolean
    ) {
        if (hasActivityAccess) {
            view.updateLocationServicesStateView()
        } else {
            view.updateLocationServicesStateErrorView(PermissionErrorViewModel.LocationServicesActivityAccessErrorState)
        }
    }
}
