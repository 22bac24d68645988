/*
 * Base class for per-feature migration results, adding a success flag that defaults to false.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

open class BaseAppSettingMigrationResponse : BaseResponse() {
    var migrationSucceeded = false
}
