/*
 * Keeps the security card current. It declares the security system list, arming and sensor status
 * requests as relevant. On a dashboard refresh, if the base flag shouldUpdateWhenCardIsAttached is
 * set, it queues a fresh SecuritySystemListRequest for the selected customer.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingCommandForPartitionsRequest
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.request.GetSensorStatusItemListRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus

internal class SecurityDashboardCardDelegate(
    private val alarmApplication: AlarmApplication
) : DashboardCardDelegate() {

    override fun getRelevantRequests(): Set<String> = hashSetOf(
        SecuritySystemListRequest::class.java.canonicalName,
        SendArmingCommandForPartitionsRequest::class.java.canonicalName,
        GetSensorStatusItemListRequest::class.java.canonicalName
    )

    /**
     * Requests the security system list again when the card should update.
     */
    override fun onDashboardRefresh() {
        // The base refresh runs first, before the flag is read.
        super.onDashboardRefresh()
        if (shouldUpdateWhenCardIsAttached) {
            val requestProcessor = RequestProcessor()
            // The alarm flag is read from ApplicationAlarmStatus at refresh time, so the request
            // reflects whether the app is in alarm at that moment.
            val request = SecuritySystemListRequest(
                alarmApplication.selectedCustomerId,
                ApplicationAlarmStatus.isInAlarm,
                1,
                true,
                false,
                false
            )
            // This listener gets no extra Bundle, unlike the listener in the issues card.
            request.listener = BaseModelRequestListener(request, alarmApplication)
            requestProcessor.queueRequest(request)
        }
    }
}
