/*
 * Turns dashboard or security system list responses into alarm mode updates on the view. It takes
 * the alarm presentables, the armed state and any cancelable alarm, and keeps only items whose
 * alarm mode type is not NO_ACTION. From these it decides whether the app is in alarm and writes
 * the result to the shared AlarmStatusProvider. It then tells the view to show the alarms or, when
 * alarm ends, to clear them.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.presenter

import com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmModeHelperImpl
import com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmModeTypeEnum
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AlarmPresentable
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AlarmStatusPresentable
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils
import com.lorvirio.alarmmobile.android.feature.security.view.AlarmableView
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.util.Behavior
import com.lorvirio.alarmmobile.util.alarm.AlarmStatusProvider
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus

/**
 * The alarm status defaults to the ApplicationAlarmStatus object, so every instance reads and
 * writes the same in-alarm flag unless another provider is passed in.
 */
internal class AlarmModeBehavior<P: AlarmableView, T: BaseResponse>(private val behaviorProvider: P,
                                                                    private val alarmApplication: AlarmApplication,
                                                                    private val alarmStatus: AlarmStatusProvider = ApplicationAlarmStatus):
   Behavior<T> {
    override fun performBehavior(data: T)
    {
        if (data is GetDashboardResponse && Utils.isFeatureEnabled(0))
        {
            // When Utils.isFeatureEnabled(0) passes, a dashboard response is handled only if the
            // application marked that it loaded alarm mode items. The flag is then reset, so later
            // dashboard responses are skipped until it is set again.
            if (!alarmApplication.dashboardRequestLoadedAlarmModeItems)
            {
                return
            }
            else
            {
                alarmApplication.dashboardRequestLoadedAlarmModeItems = false
            }
        }

        val alarms: ArrayList<AlarmPresentable>
        val hasArmingState: Boolean
        val cancelableAlarm: CancelableAlarm?
        if (data is GetDashboardResponse)
        {
            // Wrapping the dashboard response in GetSecuritySystemListResponse lets both response
            // types share the partition alarm item extraction.
            val summarizer = GetSecuritySystemListResponse(data)
            alarms = ArmingUtils.getAlarmPresentables(summarizer.allAlarmItemsForPartitions)
            hasArmingState = ArmingUtils.hasArmedState(data.armingStateItems)
            cancelableAlarm = data.cancelableAlarm
        }
        else if (data is GetSecuritySystemListResponse)
        {
            alarms = ArmingUtils.getAlarmPresentables(data.allAlarmItemsForPartitions)
            hasArmingState = ArmingUtils.hasArmedState(data.armingStateItems)
            cancelableAlarm = data.cancelableAlarm
        }
        else
        {
            // Any other response type is ignored and leaves the alarm status untouched.
            return
        }

        // Read before the status is overwritten, so a change from alarming to not alarming can be
        // detected below.
        val previousInAlarmState = alarmStatus.isInAlarm
        val alarmModeItems = ArrayList<AlarmPresentable>(alarms.filter { it.alarmModeType != AlarmModeTypeEnum.NO_ACTION })
        // sort items by date, newest first
        val sortedAlarmModeItems = alarmModeItems.sortedByDescending { it.date }
        val firstAlarmItem = sortedAlarmModeItems.firstOrNull()
        // Example: if the newest item is SILENT_PANIC and an older one is not, the result is false
        // unless the cancelable alarm shows its buttons. With no items, the result depends only on
        // the cancelable alarm.
        val alarmModeItemAlarming = (cancelableAlarm?.shouldShowButtons() ?: false)
                || (firstAlarmItem != null && firstAlarmItem.alarmModeType != AlarmModeTypeEnum.SILENT_PANIC) // a silent panic alone doesn't start alarm mode

        alarmStatus.isInAlarm = alarmModeItemAlarming
        if (alarmModeItemAlarming) {
            val lastAlarmItem = sortedAlarmModeItems.lastOrNull()
            // The list is sorted newest first, so the last item is the oldest and gives the start
            // time. When the list is empty, the safe call makes toString return the text null.
            AlarmModeHelperImpl.alarmModeStartTime = lastAlarmItem?.dateString.toString()
            // The view receives the filtered list in its original order, not the sorted copy.
            behaviorProvider.showAlarms(alarmModeItems,
                AlarmStatusPresentable(alarmModeItems, alarmApplication.context),
                hasArmingState, cancelableAlarm)
        } else if (previousInAlarmState) {
            // Alarms are cleared only on the change out of alarm; staying out of alarm makes no
            // view call.
            behaviorProvider.clearAlarms(false)
        }
    }
}
