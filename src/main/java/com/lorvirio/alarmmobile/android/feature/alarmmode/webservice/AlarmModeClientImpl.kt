/*
 * Implements the alarm-mode client on top of AlarmClientImpl. It reports which request types count
 * as relevant updates. It sends a clear-alarm command by building a
 * ClearAlarmsForPartitionsRequest, queuing it through the inherited queue with a listener, and
 * then logging an analytics event. The listener is given the same request, the inherited network
 * interface, the partition ids and the source, so it has what it needs once the response arrives.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservice

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.request.GetCancelVerifyAlarmRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.listener.ClearAlarmsForPartitionsRequestListener
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.ClearAlarmsForPartitionsRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class AlarmModeClientImpl(application: AlarmApplication?, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener?) : AlarmClientImpl(application, requestProcessor, listener), AlarmModeClient {
    private val application: AlarmApplication? = application

    /**
     * Matches by canonical class name against exactly three request types; any other name,
     * including null, yields false.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return (GetCancelVerifyAlarmRequest::class.java.canonicalName == className
                || SecuritySystemListRequest::class.java.canonicalName == className
                || ClearAlarmsForPartitionsRequest::class.java.canonicalName == className)
    }

    override fun sendClearAlarmCommand(
        alarmId: Int,
        partitionIds: java.util.ArrayList<Int>?,
        source: String?
    ) {
        val request = ClearAlarmsForPartitionsRequest(alarmId, partitionIds)

        // partitionIds may be null and is passed unchanged to both the request and the listener.
        queueBaseModelRequest(request, ClearAlarmsForPartitionsRequestListener(request, mAppNetworkInterface, partitionIds, source))

        // Logged right after queuing, so it records that a clear was sent, not that it succeeded.
        ADCAnalyticsUtils.feature("Arming", source, "Clear")
    }
}
