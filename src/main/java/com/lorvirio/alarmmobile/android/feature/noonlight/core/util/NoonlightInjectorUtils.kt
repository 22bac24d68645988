/*
 * Central factory for the collaborators the safety-button screens and flows need, with one provide
 * method per type. Most providers build a fresh instance on each call. The exceptions are the
 * device location manager, which comes from its getInstance accessor, and the check-in toggle,
 * which returns an existing object. The class is open, but its methods are final, so a subclass
 * can add providers but cannot override these ones.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.util

import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.util.SafetyButtonSessionController
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.util.NoonlightSetupFlowStateController
import com.lorvirio.alarmmobile.android.feature.noonlight.debug.SafetyButtonCheckInToggle
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.util.LocationSharingErrorMessageProvider
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.debug.DebugBoolean
import com.lorvirio.alarmmobile.feature.safetybutton.alarmflow.util.SafetyButtonAlarmHelper
import com.lorvirio.alarmmobile.feature.safetybutton.core.location.SafetyButtonDeviceLocationManager
import com.lorvirio.alarmmobile.feature.safetybutton.core.location.SafetyButtonLocationManager
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonPreferenceAdapter

open class NoonlightInjectorUtils {

    fun provideNoonlightSetupFlowStateController(application: AlarmApplication): NoonlightSetupFlowStateController {
        return NoonlightSetupFlowStateController(application)
    }

    fun provideNoonlightAppCheckerUtil(): NoonlightAppCheckerUtil{
        return NoonlightAppCheckerUtil()
    }

    fun provideNoonlightLocationManager(application: AlarmApplication): SafetyButtonLocationManager{
        // Only the application's context is passed on, not the application itself.
        return SafetyButtonLocationManager(application.context)
    }

    fun provideLocationSharingErrorMessageProvider() : LocationSharingErrorMessageProvider{
        return LocationSharingErrorMessageProvider()
    }

    fun provideNoonlightAlarmHelper() : SafetyButtonAlarmHelper {
        return SafetyButtonAlarmHelper()
    }

    fun provideSafetyButtonSessionController(application: AlarmApplication) : SafetyButtonSessionController {
        return SafetyButtonSessionController(application)
    }

    fun provideSafetyButtonPreferenceAdapter(application: AlarmApplication) : SafetyButtonPreferenceAdapter {
        return SafetyButtonPreferenceAdapter(application)
    }

    fun provideSafetyButtonDeviceLocationManager(application: AlarmApplication) : SafetyButtonDeviceLocationManager {
        // Obtained through getInstance rather than a constructor, unlike the other providers here.
        return SafetyButtonDeviceLocationManager.getInstance(application)
    }

    fun provideCheckInFeatureToggle(): DebugBoolean {
        // Returns the toggle object itself, typed as DebugBoolean, rather than creating a new
        // instance.
        return SafetyButtonCheckInToggle
    }

}
