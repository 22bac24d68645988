/*
 * Factory for Safety Button helpers that builds a new object on every call and caches nothing.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.core.util

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.feature.safetybutton.alarmflow.util.SafetyButtonAlarmHelper
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.util.SafetyButtonAppCheckerUtil
import com.lorvirio.alarmmobile.feature.safetybutton.core.location.SafetyButtonLocationManager

/**
 * The class is open but its provider methods are not, so a subclass inherits them unchanged.
 */
open class SafetyButtonInjectorUtils {

    /**
     * @return <- Returns [SafetyButtonAppCheckerUtil]
     */
    fun provideAppCheckerUtil(): SafetyButtonAppCheckerUtil {
        // A new checker on each call, so callers that need one shared instance must keep it.
        return SafetyButtonAppCheckerUtil()
    }

    /**
     * @param application   The instance of the application
     *
     * @return <- Returns [SafetyButtonLocationManager]
     */
    fun provideLocationManager(application: AlarmApplication): SafetyButtonLocationManager {
        // Each call creates its own SafetyButtonLocationManager and, with it, a separate
        // FusedLocationProviderClient from the application context.
        return SafetyButtonLocationManager(application.context)
    }

    /**
     * @return <- Returns [SafetyButtonAlarmHelper]
     */
    fun provideAlarmHelper(): SafetyButtonAlarmHelper {
        // A new alarm helper on each call, so no state is shared between callers.
        return SafetyButtonAlarmHelper()
    }
}
