/*
 * Client contract that adds one operation: sending a group setting reminder update built from
 * request data.
 */
package com.lorvirio.alarmmobile.android.feature.maintenancealert.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CarMaintenanceAlertClient: AlarmClient {

    fun doUpdateGroupSettingReminderRequest(data: UpdateGroupSettingReminderRequestData)
}
