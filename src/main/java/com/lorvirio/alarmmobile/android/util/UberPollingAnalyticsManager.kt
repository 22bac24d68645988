/*
 * Turns polling results for security systems, locks, thermostats, garage doors and gates into
 * analytics events, and tracks app activities so each event can be tied to one. The polling
 * framework calls isUpdateRelevant to pick requests and uberPollingSucceeded to deliver their
 * responses. Each handler reads integer lists or counts from the result Bundle and calls the
 * shared logger helper. The activity lifecycle callbacks keep the activity set that the handlers
 * read through currentActivity, and they update the Apptentive interaction flag.
 */
package com.lorvirio.alarmmobile.android.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.GarageDoorsListRequest
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.feature.gates.webservice.request.GatesListRequest
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LocksListRequest
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.android.util.compositelogger.CompositeAnalyticsLoggerHelper
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.optional.ApptentiveClientImpl

object UberPollingAnalyticsManager: ModelDelegate, Application.ActivityLifecycleCallbacks {
    // Tracked activities in insertion order; the last one is treated as the current activity
    private val activities = linkedSetOf<Activity>()
    /**
     * Returns null when no activity is tracked, and that null is passed to the logger as is.
     * Re-adding an activity already in the set does not move it to the end, so this is the most
     * recently added activity still present. It is not necessarily the one touched last.
     */
    private val currentActivity: Activity? get() = activities.lastOrNull()

    /**
     * Must be assigned before any response reaches a tracking call; otherwise Kotlin throws
     * UninitializedPropertyAccessException on first access.
     */
    lateinit var compositeAnalyticsLoggerHelper: CompositeAnalyticsLoggerHelper

    /**
     * Matches by fully qualified class name against the five list requests; a null name or any
     * other request yields false.
     */
    override fun isUpdateRelevant(requestClassName: String?): Boolean {
        return requestClassName == SecuritySystemListRequest::class.qualifiedName ||
            requestClassName == LocksListRequest::class.qualifiedName ||
            requestClassName == ThermostatsListRequest::class.qualifiedName ||
            requestClassName == GarageDoorsListRequest::class.qualifiedName ||
            requestClassName == GatesListRequest::class.qualifiedName
    }

    /**
     * Dispatches on the runtime type of the response; a null response or any unlisted type is
     * ignored without logging.
     */
    override fun <T : BaseResponse> uberPollingSucceeded(response: T?, bundle: Bundle?) {
        when (response) {
            is GetSecuritySystemListResponse -> { handleGetSecuritySystemListResponse(bundle) }
            is GetLocksListResponse -> { handleGetLocksListResponse(bundle) }
            is GetGarageDoorsListResponse -> { handleGetGarageDoorsListResponse(bundle) }
            is GetGatesListResponse -> { handleGetGatesListResponse(bundle) }
            is GetThermostatsListResponse -> { handleGetThermostatsListResponse(bundle) }
        }
    }

    private fun handleGetSecuritySystemListResponse(bundle: Bundle?) {
        // Each completed arming state produces one event, so duplicates in the list are logged
        // once per occurrence; entries equal to the UNKNOWN value are dropped before conversion.
        handleListResponse(bundle, "COMPLETED_ARMING_STATES") { armingState ->
            if (armingState != ArmingStateEnum.UNKNOWN.value) {
                compositeAnalyticsLoggerHelper.trackArmingStateChangeSuccessful(
                    currentActivity, ArmingStateEnum.fromInt(armingState)
                )
            }
        }
    }

    /**
     * A null bundle or a missing key makes this a no-op; otherwise the action runs once per list
     * element in list order.
     */
    private fun handleListResponse(bundle: Bundle?, key: String, action: (Int) -> Unit) {
        bundle?.getIntegerArrayList(key)?.forEach(action)
    }

    private fun handleGetLocksListResponse(bundle: Bundle?) {
        handleListResponse(bundle, "COMPLETED_LOCK_STATUSES") { lockStatus ->
            // Only statuses 2 and 3 are reported
            if (lockStatus == 2 || lockStatus == 3) {
                compositeAnalyticsLoggerHelper.trackLockChangeSuccessful(currentActivity, lockStatus)
            }
        }
    }

    private fun handleGetGarageDoorsListResponse(bundle: Bundle?) {
        handleListResponse(bundle, "COMPLETED_GARAGE_DOOR_STATUSES") { garageDoorStatus ->
            // Only statuses 2 and 3 are reported
            if (garageDoorStatus == 2 || garageDoorStatus == 3) {
                compositeAnalyticsLoggerHelper.trackGarageChangeSuccessful(currentActivity, garageDoorStatus)
            }
        }
    }

    private fun handleGetGatesListResponse(bundle: Bundle?) {
        handleListResponse(bundle, "COMPLETED_GATE_STATUSES") { gateStatus ->
            // Only statuses 2 and 3 are reported
            if (gateStatus == 2 || gateStatus == 3) {
                compositeAnalyticsLoggerHelper.trackGateChangeSuccessful(currentActivity, gateStatus)
            }
        }
    }

    /**
     * Mode changes and set-point changes come from separate bundle entries and are logged
     * independently.
     */
    private fun handleGetThermostatsListResponse(bundle: Bundle?) {
        handleListResponse(bundle, "COMPLETED_THERMOSTAT_MODES") { thermostatMode ->
            compositeAnalyticsLoggerHelper.trackThermostatModeChange(currentActivity, thermostatMode)
        }

        // Bundle.getInt returns 0 for a missing key, so only a null bundle skips this block, and a
        // zero or negative count gives an empty range; a count of 3 logs three set-point events.
        bundle?.getInt("COMPLETED_THERMOSTAT_SETPOINTS_COUNT")?.let { setPointCount ->
            (0 until setPointCount).forEach { _ ->
                compositeAnalyticsLoggerHelper.trackThermostatSetPointChange(currentActivity)
            }
        }
    }

    /**
     * All remaining delegate callbacks are deliberate no-ops; only successful polling produces
     * analytics.
     */
    override fun <T : BaseResponse> uberPollingTimedOut(response: T?, bundle: Bundle?) {}

    override fun <T : BaseResponse> handleUpdate(response: T?, bundle: Bundle?) {}

    override fun handlePollingStarted(bundle: Bundle?) {}

    override fun doRequestFinished(bundle: Bundle?) {}

    override fun <T : BaseRequest<*>> onRequestFailed(request: T?, exception: HttpException?) {}

    override fun <T : BaseRequest<*>> handleNoConnection(request: T?) {}

    override fun onRetryDialogConfirmed(refreshRequest: String?) {}

    override fun onActivityPaused(activity: Activity) {}

    /**
     * Removing on stop means only started activities can be current; a restarted activity is
     * appended again at the end.
     */
    override fun onActivityStopped(activity: Activity) {
        activities.remove(activity)
    }

    /**
     * Creation and start both register the activity; the set ignores the second add when the
     * activity is already present.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        setupApptentiveEngagementSupport(activity)
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {
        setupApptentiveEngagementSupport(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    private fun setupApptentiveEngagementSupport(activity: Activity) {
        // The flag reflects whichever activity was most recently created or started, and it is not
        // reset when that activity stops or is destroyed.
        ApptentiveClientImpl.currentActivityAllowsApptentiveInteractions = activity is AllowsApptentiveInteractions
        activities.add(activity)
    }
}
