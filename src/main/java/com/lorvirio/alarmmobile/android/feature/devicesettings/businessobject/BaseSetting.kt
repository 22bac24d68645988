/*
 * Holds one device setting as it arrives in JSON, with a default for every property so that a
 * missing key still leaves a usable value. Moshi reads and writes it through a generated adapter.
 * Two computed properties turn the raw permission integer and the UTC date string into typed
 * values each time they are read.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject

import com.lorvirio.alarmmobile.android.businessobject.MobileSettingIdEnum
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionValueEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Date

@JsonClass(generateAdapter = true)
open class BaseSetting : Serializable
{
    companion object

    @Json(name = "deviceId")
    var deviceId: Int = 0

    @Json(name = "isRequired")
    var isRequired: Boolean = false

    @Json(name = "isStandAlone")
    var isStandAlone: Boolean = false

    @Json(name = "settingName")
    var settingName: String? = null

    @Json(name = "shouldShowWarning")
    var shouldShowWarning: Boolean = false

    @Json(name = "weight")
    var weight: Int = 0

    // Starts as the UNKNOWN id, so a setting read without a settingId key can be told apart from
    // one with a real id.
    @Json(name = "settingId")
    var settingId: Int = MobileSettingIdEnum.UNKNOWN.value

    @Json(name = "settingReadWritePermission")
    var permissionValueInt: Int = PermissionValueEnum.NONE.value

    @Json(name = "settingTitle")
    var settingTitle: String = ""

    @Json(name = "warningMessageText")
    var warningMessage: String = ""

    @Json(name = "settingDescription")
    var settingDescription: String = ""

    @Json(name = "currentValue")
    var currentValue: String = ""

    @Json(name = "updatedDateUTC")
    var updatedDateUtc: String = ""

    @Json(name = "helpText")
    var helpText: String = ""

    @Json(name = "uniqueId")
    var uniqueSettingId: String = ""

    val permissionValue: PermissionValueEnum
    get() {
        // Recomputed on every read, so assigning permissionValueInt is enough to change the enum
        // seen by callers.
        return PermissionValueEnum.fromInt(permissionValueInt)
    }

    // Returns null when no update date has been set
    val updatedDate: Date?
    get() {
        if(updatedDateUtc == "") return null
        return BaseDateUtils.parseGmtXmlDate(updatedDateUtc)
    }
}
