/*
 * Queues the web requests for alarm assessment info and alarm mode device locations through the
 * inherited AlarmClientImpl machinery. Each public method builds one request object and passes it
 * to queueBaseModelRequest. isUpdateRelevant filters update notifications by matching the incoming
 * identifier against the canonical class names of those same two request types.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.client

import com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmModeHelperImpl
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmAssessmentInfoRequest
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmModeDeviceLocationsRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class AlarmAssessmentClientImpl
constructor(
    mAppNetworkInterface: AlarmApplication?, requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(mAppNetworkInterface, requestProcessor, listener), AlarmAssessmentClient {
    override fun isUpdateRelevant(updateIdentifier: String?): Boolean {
        // Only an exact match with one of the two canonical names gives true; null or any other
        // class name gives false.
        return listOf(
            GetAlarmAssessmentInfoRequest::class.java.canonicalName,
            GetAlarmModeDeviceLocationsRequest::class.java.canonicalName
        )
            .contains(updateIdentifier)
    }

    override fun getAlarmAssessmentInfo(id: Int) {
        // The alarm mode start time is read from AlarmModeHelperImpl when the request is queued
        // and sent together with the id.
        queueBaseModelRequest(GetAlarmAssessmentInfoRequest(id, AlarmModeHelperImpl.alarmModeStartTime))
    }

    override fun getAlarmModeDeviceLocations(id: Int) {
        queueBaseModelRequest(GetAlarmModeDeviceLocationsRequest(id))
    }
}
