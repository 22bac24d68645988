/*
 * Declares the migration wizard's two network operations, each keyed by customer ID: sending the
 * chosen app-setting migration options and setting the phone's device name.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.client

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.MigrateAppSettings
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface AppSettingsMigrationClient : AlarmClient {

    fun sendMigrationSettingsRequest(customerId: Int, migrateAppSettings: MigrateAppSettings)

    fun sendSetDeviceNameRequest(customerId: Int, deviceName: String)
}
