/*
 * Turns successful user actions into named analytics events and hands them to a CompositeLogger,
 * which is the shared CompositeAnalyticsLogger object unless the constructor is given another.
 * Each track method picks an event name from an arming state or a numeric display id, or uses a
 * fixed name. It wraps that name with the context in an analytics event and sends it through the
 * private log method. The methods are open, so subclasses can override them.
 */
package com.lorvirio.alarmmobile.android.util.compositelogger

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.ApptentiveAnalytics
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum.ARM_AWAY
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum.ARM_NIGHT
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum.ARM_STAY
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum.DISARM

open class CompositeAnalyticsLoggerHelper(
        private val compositeAnalyticsLogger: CompositeLogger = CompositeAnalyticsLogger) {

    open fun trackArmingStateChangeSuccessful(
            context: Context?,
            armingState: ArmingStateEnum) {
        // All three arming variants share one success name, so ARM_NIGHT and ARM_AWAY both log
        // arm_success. Any other enum value is logged under the unknown name instead of being
        // dropped.
        val armingAction = when (armingState) {
            ARM_STAY, ARM_NIGHT, ARM_AWAY -> "arm_success"
            DISARM -> "disarm_success"
            else -> "arming_state_unknown"
        }

        log(ApptentiveAnalytics(context, armingAction))
    }

    open fun trackLockChangeSuccessful(context: Context?, stateDisplayId: Int) {
        // Only ids 2 and 3 have names here, so an id of 5, for example, logs lock_status_unknown.
        // The garage and gate methods below use the same split between 2 and 3.
        val lockAction = when (stateDisplayId) {
            2 -> "lock_success"
            3 -> "unlock_success"
            else -> "lock_status_unknown"
        }

        log(ApptentiveAnalytics(context, lockAction))
    }

    open fun trackGarageChangeSuccessful(context: Context?, stateDisplayId: Int) {
        val garageAction = when (stateDisplayId) {
            2 -> "garage_close_success"
            3 -> "garage_open_success"
            else -> "garage_door_status_unknown"
        }

        log(ApptentiveAnalytics(context, garageAction))
    }

    open fun trackGateChangeSuccessful(context: Context?, stateDisplayId: Int) {
        val gateAction = when (stateDisplayId) {
            2 -> "gate_close_success"
            3 -> "gate_open_success"
            else -> "gate_status_unknown"
        }

        log(ApptentiveAnalytics(context, gateAction))
    }

    /**
     * This tracks dashboard load success of the site
     */
    open fun trackDashboardLoadSuccessful(context: Context?) {
        log(ApptentiveAnalytics(context, "dashboard_load_success"))
    }

    open fun trackThermostatSetPointChange(context: Context?) {
        val setPointAction = "thermostat_setpoint_change_success"
        log(ApptentiveAnalytics(context, setPointAction))
    }

    open fun trackThermostatModeChange(context: Context?, modeDisplayId: Int) {
        val modeAction = "thermostat_mode_change_success"
        log(ApptentiveAnalytics(context, modeAction))
    }


    /**
     * The spread operator passes the array back as varargs, so the logger receives each event as a
     * separate argument.
     */
    private fun log(vararg types: CompositeAnalyticsLogger.AnalyticsType) {
        compositeAnalyticsLogger.log(*types)
    }
}
