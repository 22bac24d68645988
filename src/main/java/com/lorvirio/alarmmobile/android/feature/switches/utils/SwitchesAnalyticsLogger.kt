/*
 * Sends switch feature analytics through shared utility calls, tagging button taps and polling
 * start with the location given at construction.
 */
package com.lorvirio.alarmmobile.android.feature.switches.utils

import android.content.Context
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchButtonType
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions

class SwitchesAnalyticsLogger(
    private val context: Context,
    private val eventLocation: EventLocation
) {

    private val featureName = "Switches"

    /**
     * Always reports the dashboard as its location, whatever eventLocation holds.
     */
    fun logSeeAllClickedEvent() {
        ADCAnalyticsUtils.feature(
            featureName, "Dashboard", "See_All_Switches"
        )
    }

    fun logButtonEvent(buttonType: SwitchButtonType) {
        // Any type other than ON is logged as Turn_Off.
        ADCAnalyticsUtils.feature(
            featureName, eventLocation.label, if (buttonType == SwitchButtonType.ON) "Turn_On" else "Turn_Off"
        )
    }

    fun logPollingStarted() {
        ADCAnalyticsUtilsActions.startTimeEvent_eventName(
            "Polling", featureName, eventLocation.label, context
        )
    }

    /**
     * The label strings are the location values sent with each event.
     */
    enum class EventLocation(val label: String) {
        FEATURE_SCREEN("Feature Screen"),
        DASHBOARD("Dashboard")
    }
}
