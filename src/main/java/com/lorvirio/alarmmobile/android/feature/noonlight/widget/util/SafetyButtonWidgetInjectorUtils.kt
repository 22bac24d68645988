/*
 * Supplies the objects the widget code needs by adding factory methods to NoonlightInjectorUtils.
 * Each provider builds a new instance on every call and caches nothing.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget.util

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.NoonlightInjectorUtils
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.permissions.NoonlightPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.util.NoonlightSetupFlowStateController
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

class SafetyButtonWidgetInjectorUtils : NoonlightInjectorUtils() {

    /**
     * The cast throws ClassCastException if the application object is not an AlarmApplication.
     */
    fun provideAlarmApplication(context: Context): AlarmApplication {
        return context.applicationContext as AlarmApplication
    }

    fun provideMultiSystemAccessManager(): IMultiSystemAccessManager {
        return MultiSystemAccessManager()
    }

    fun provideNoonlightPermissionsChecker(): NoonlightPermissionsChecker {
        return NoonlightPermissionsChecker()
    }

    /**
     * The controller is bound to the application passed in, typically the result of
     * provideAlarmApplication.
     */
    fun provideSetupFlowStateController(
        alarmApplication: AlarmApplication
    ): NoonlightSetupFlowStateController {
        return NoonlightSetupFlowStateController(alarmApplication = alarmApplication)
    }
}
