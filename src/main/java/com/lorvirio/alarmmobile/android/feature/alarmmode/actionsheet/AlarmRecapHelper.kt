/*
 * Drives the alarm recap in two stages. handleAlarmRecapTriggerInfoResponse reads the trigger data
 * and has the dashboard send a GetAlarmRecapInfoRequest after the given delay, and
 * handleAlarmRecapResponse then shows the recap action sheet on success. waitingForRecap is set
 * when that request is scheduled and cleared when its response is handled.
 * shouldCheckForAlarmRecap checks it together with the alarm state.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmRecapInfoRequest
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmRecapInfoResponse
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmRecapTriggerDataRequest
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmRecapTriggerDataResponse
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DashboardFragment
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.util.alarm.AlarmStatusProvider
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus

class AlarmRecapHelper(
    private val application: AlarmApplication,
    private val alarmStatus: AlarmStatusProvider = ApplicationAlarmStatus,
) {
    /**
     * True from the moment the recap request is scheduled until its response is handled, whether
     * that response succeeds or fails.
     */
    var waitingForRecap = false
    var getAlarmRecapRunnable: Runnable? = null

    /**
     * Returns false during an alarm or while a scheduled recap request is still pending.
     */
    fun shouldCheckForAlarmRecap(): Boolean = !alarmStatus.isInAlarm && !waitingForRecap

    fun buildGetAlarmRecapTriggerInfoRequest() =
        GetAlarmRecapTriggerDataRequest(
            application.selectedCustomerId,
        ).also { it.listener = BaseModelRequestListener(it, application) }

    fun handleAlarmRecapResponse(
        response: GetAlarmRecapInfoResponse,
        host: AlarmFragment,
    ) {
        if (response.isSuccess) {
            launchActionSheet(host, response)
        } else {
            application.clearCachedResponse(GetAlarmRecapTriggerDataResponse::class.java)
        }
        // Cleared on both paths, and also when launchActionSheet returns early, so
        // shouldCheckForAlarmRecap can return true again.
        waitingForRecap = false
    }

    fun handleAlarmRecapTriggerInfoResponse(
        response: GetAlarmRecapTriggerDataResponse,
        dashboardFragment: DashboardFragment,
    ) {
        application.clearCachedResponse(GetAlarmRecapTriggerDataResponse::class.java)
        // On failure or during an alarm nothing is scheduled, and waitingForRecap is left as it
        // was.
        if (response.isSuccess && !alarmStatus.isInAlarm) {
            val secondsUntilShow =
                response.alarmRecapTriggerInfo.secondsUntilShow.toLong()
            val alarmTimeUtc = response.alarmRecapTriggerInfo.alarmTimeUtc

            // A negative delay or an empty alarm time skips scheduling. Zero is accepted, and the
            // delay is passed in milliseconds: for example, secondsUntilShow 30 gives 30000.
            if (secondsUntilShow >= 0 && alarmTimeUtc.isNotEmpty()) {
                val getAlarmRecapRequest =
                    GetAlarmRecapInfoRequest(
                        application.selectedCustomerId,
                        response.alarmRecapTriggerInfo.alarmTimeUtc,
                    ).also { it.listener = BaseModelRequestListener(it, application) }
                // This is set before scheduling, so a check made while the request waits sees it
                // as pending.
                waitingForRecap = true
                dashboardFragment.scheduleAlarmRecapRequest(
                    getAlarmRecapRequest,
                    secondsUntilShow * 1000,
                )
            }
        }
    }

    private fun launchActionSheet(
        fragment: AlarmFragment,
        getAlarmRecapResponse: GetAlarmRecapInfoResponse,
    ) {
        // Skip the recap on the dashboard while an alarm is active.
        if (fragment is DashboardFragment && (alarmStatus.isInAlarm)) return

        val actionSheetFactory =
            AlarmRecapActionSheetFactory(
                fragment.alarmApplication,
                fragment.listenerTag,
                900389,
            )
        // The presenter gets new access and request helpers, plus a flag that says whether the
        // host is the dashboard.
        val presenter =
            AlarmRecapActionSheetPresenter(
                fragment.alarmApplication,
                MultiSystemAccessManager(),
                RequestProcessor(),
                getAlarmRecapResponse,
                fragment is DashboardFragment,
            )
        fragment.showFragmentDialog(actionSheetFactory.getActionSheetDialog(presenter))
    }

    companion object
}
