package com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response

/**
 * Result of moving the geo-services device: the geofence password for this device and a warning to show, both empty
 * when not sent.
 */
class MigrateGeoDeviceResponse : BaseAppSettingMigrationResponse() {
    var password: String = ""
    var warningText: String = ""
}
