/*
 * Declares the client calls that request the alarm mode settings, update the setting toggle, and
 * fetch a customer's fences.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface AlarmModeSettingsClient : AlarmClient {
    fun updateAlarmModeSettingToggle(enabled: Boolean)

    fun getAlarmModeSettings()

    fun doGetAllFencesForCustomer(customerId: Int)
}
