/*
 * Holds the two per-feature migration results. Each one stays null until something assigns it.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class MigrateAppSettingsResponse : BaseResponse() {
    var migratePushNotificationResponse: MigratePushNotificationResponse? = null
    var migrateGeoDeviceResponse: MigrateGeoDeviceResponse? = null
}
