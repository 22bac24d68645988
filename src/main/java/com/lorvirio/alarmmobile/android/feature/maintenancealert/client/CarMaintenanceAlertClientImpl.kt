/*
 * Implements the reminder client on top of AlarmClientImpl: each call wraps the data in an
 * UpdateGroupSettingReminderRequest and hands it to the inherited request queue.
 */
package com.lorvirio.alarmmobile.android.feature.maintenancealert.client

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class CarMaintenanceAlertClientImpl(application: AlarmApplication?,
                                    requestProcessor: IRequestProcessor,
                                    listener: AlarmClient.AlarmClientListener
): AlarmClientImpl(application, requestProcessor, listener), CarMaintenanceAlertClient {
    /**
     * Returns true only for the canonical name of UpdateGroupSettingReminderRequest; any other
     * name, or null, gives false.
     */
    override fun isUpdateRelevant(name: String?): Boolean = UpdateGroupSettingReminderRequest::class.java.canonicalName == name

    override fun doUpdateGroupSettingReminderRequest(data: UpdateGroupSettingReminderRequestData) {
        queueBaseModelRequest(UpdateGroupSettingReminderRequest(data))
    }
}
