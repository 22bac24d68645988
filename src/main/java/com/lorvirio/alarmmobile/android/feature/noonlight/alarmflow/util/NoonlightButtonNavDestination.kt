/*
 * Names every screen the safety button flow can navigate to and builds the matching fragment.
 * SafetyButtonSessionController passes these values to goToNextFragment, and the view turns them
 * into fragments through getFragmentInstance.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.util

import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.fragment.HelpIsOnTheWayFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui.fragment.HowToUseFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.fragment.NoonlightSettingsFragment
import com.lorvirio.alarmmobile.feature.safetybutton.alarmflow.ui.fragment.SafetyButtonAlarmCanceledFragment
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment.CheckInRequestFragment
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment.CheckInRequestsListFragment
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment.CheckinPlanAheadFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

enum class NoonlightButtonNavDestination {
    ALARM_CANCELED,
    HELP_IS_ON_THE_WAY,
    SETTINGS,
    HOW_TO_USE,
    CHECK_IN_PLAN_AHEAD,
    CHECK_IN,
    CHECK_IN_LIST;

    /**
     * Returns a new fragment on each call. Because the when has no else branch, adding a constant
     * fails to compile until it is given a fragment here.
     */
    fun getFragmentInstance(): AlarmFragment = when (this) {
        ALARM_CANCELED -> SafetyButtonAlarmCanceledFragment()
        HELP_IS_ON_THE_WAY -> HelpIsOnTheWayFragment()
        SETTINGS -> NoonlightSettingsFragment()
        HOW_TO_USE -> HowToUseFragment()
        CHECK_IN_PLAN_AHEAD -> CheckinPlanAheadFragment()
        CHECK_IN -> CheckInRequestFragment()
        CHECK_IN_LIST -> CheckInRequestsListFragment()
    }
}
