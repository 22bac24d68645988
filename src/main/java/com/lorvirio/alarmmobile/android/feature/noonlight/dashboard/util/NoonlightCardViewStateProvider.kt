/*
 * Works out the one ViewState the card should show from the account status, the country code and
 * the admin flag. Along the way it checks the setup flow state and a check-in debug toggle. The
 * dependencies default to real instances but can be passed in to replace them.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.util

import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.SafetyButtonCountrySupportChecker
import com.lorvirio.alarmmobile.android.feature.noonlight.debug.SafetyButtonCheckInToggle
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.debug.DebugBoolean
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAccountStatusEnum
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAlarmStatusEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatus

class NoonlightCardViewStateProvider (
        application: AlarmApplication,
        private val setupFlowStateController: NoonlightSetupFlowStateController = NoonlightSetupFlowStateController(application),
        private val safetyButtonCountrySupportChecker: SafetyButtonCountrySupportChecker = SafetyButtonCountrySupportChecker(),
        private val checkInToggle: DebugBoolean = SafetyButtonCheckInToggle
){

    /**
     * The rules are checked top to bottom and the first match wins, so their order sets
     * precedence: subscription and setup states first, then country, location services and device
     * checks, then alarm and check-in states. A null status gives GET_STARTED, and an empty
     * countryCode skips the country check. For example, an active non-admin with alarmStatus
     * PENDING, a supported country and no setup prompts gets PENDING_ALARM, even with an active
     * check-in.
     */
    fun getViewState(alarmApplication: AlarmApplication, status: SafetyButtonAccountStatus?, countryCode: String, isAdmin: Boolean): ViewState {

        if (status != null) {
            val isAccountActive = status.accountStatus == SafetyButtonAccountStatusEnum.ACTIVE
            val isAlarmPending = status.alarmStatus == SafetyButtonAlarmStatusEnum.PENDING
            val isAlarmActive = status.alarmStatus == SafetyButtonAlarmStatusEnum.ACTIVE

            return when {
                isAdmin && !isAccountActive && !status.hasAvailableSubscriptions -> ViewState.MANAGE_SUBSCRIPTION
                isAdmin && !isAccountActive -> ViewState.GET_STARTED_ADMIN
                !isAccountActive -> ViewState.GET_STARTED
                countryCode.isNotEmpty() && !safetyButtonCountrySupportChecker.isCountryCodeSupported(alarmApplication, countryCode) -> ViewState.NOT_IN_SUPPORTED_COUNTRY
                setupFlowStateController.shouldShowLocationServices() -> ViewState.LOCATION_SERVICES
                setupFlowStateController.shouldShowUseThisDevice() -> ViewState.USE_THIS_DEVICE
                isAlarmPending -> ViewState.PENDING_ALARM
                // Check-in states need the toggle on and no active alarm. With the toggle off, an
                // active account without an active alarm goes straight to ACTIVE_ACCOUNT.
                checkInToggle.value && !isAlarmActive && status.hasActiveCheckIn-> ViewState.ACTIVE_CHECK_IN
                checkInToggle.value && !isAlarmActive && status.hasCheckInSnoozed -> ViewState.CHECK_IN_SNOOZED
                checkInToggle.value && !isAlarmActive && status.hasCheckInToday -> ViewState.CHECK_IN_TODAY
                !isAlarmActive -> ViewState.ACTIVE_ACCOUNT
                else -> ViewState.ACTIVE_SESSION
            }
        } else {
            return ViewState.GET_STARTED
        }
    }



}
