/*
 * Names the screens the Noonlight dashboard card can open and builds the fragment for each one. A
 * caller chooses a constant and calls getFragmentInstance. Only ARE_YOU_SAFE reads the ongoing
 * check-in, which it passes through its newInstance factory.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util

import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.fragment.HelpIsOnTheWayFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.fragment.NoonlightButtonFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.fragment.NotInSupportedCountryErrorFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.fragment.NoonlightSubscriptionFragment
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment.CheckInAreYouSafeFragment
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.OngoingCheckInModel
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

enum class NoonlightCardFragmentDestination {
    SAFETY_BUTTON,
    HELP_IS_ON_THE_WAY,
    NOT_IN_SUPPORTED_COUNTRY,
    SUBSCRIPTIONS,
    LOCATION_SERVICES,
    NOTIFICATIONS,
    ARE_YOU_SAFE;

    /**
     * The when covers the enum fully and has no else branch, so a new constant will not compile
     * until it gets a fragment here. Each call returns a new instance. ongoingCheckIn must be
     * supplied even for the six destinations that ignore it.
     */
    fun getFragmentInstance(ongoingCheckIn: OngoingCheckInModel): AlarmFragment =
        when (this) {
            SAFETY_BUTTON -> NoonlightButtonFragment()
            HELP_IS_ON_THE_WAY -> HelpIsOnTheWayFragment()
            NOT_IN_SUPPORTED_COUNTRY -> NotInSupportedCountryErrorFragment()
            SUBSCRIPTIONS -> NoonlightSubscriptionFragment()
            LOCATION_SERVICES -> LocationFragment()
            NOTIFICATIONS -> DeviceNotificationsFragment()
            ARE_YOU_SAFE -> CheckInAreYouSafeFragment.newInstance(ongoingCheckIn)
        }
}
