/*
 * Holds, as one immutable value, the push and geo flags, device strings and cleanup and opt-out
 * choices for a settings migration; it has no logic of its own.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject

data class MigrateAppSettings (
    val migratePush: Boolean,
    val migrateGeo: Boolean,
    val deviceName: String,
    val oldDeviceId: String,
    val removeOldSettings: Boolean,
    val optOutFromMigration: Boolean,
    val devicePushToken: String
)
