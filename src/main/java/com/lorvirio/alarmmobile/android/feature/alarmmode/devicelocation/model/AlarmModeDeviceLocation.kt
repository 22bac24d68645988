/*
 * Holds one device's location record as read from JSON with Moshi, mapping each capitalised server
 * key to a Kotlin property. The raw integers for device type, group and status are stored as
 * received. The three computed properties convert them to enum values on every access rather than
 * caching them. distance and statusEnum may be null. The companion adapter rejects a null or
 * missing value for each of the other fields.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationDeviceGroupEnum
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationDeviceStatusEnum
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationDeviceTypeEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// Location state of a device as delivered by the server
@JsonClass(generateAdapter = true)
data class AlarmModeDeviceLocation(
    @Json(name = "DeviceUid")
    val deviceUid: String,
    @Json(name = "LastUpdateDateUtc")
    val locationUpdatedTS: String,
    @Json(name = "Name")
    val name: String,
    @Json(name = "DeviceType")
    val deviceTypeEnum: Int,
    @Json(name = "Distance")
    val distance: Double?,
    @Json(name = "Group")
    val groupEnum: Int,
    @Json(name = "Status")
    val statusEnum: Int?
) {
    val deviceTypeEnumValue: AlarmModeDeviceLocationDeviceTypeEnum
        get() = AlarmModeDeviceLocationDeviceTypeEnum.fromInt(this.deviceTypeEnum)

    val groupEnumValue: AlarmModeDeviceLocationDeviceGroupEnum
        get() = AlarmModeDeviceLocationDeviceGroupEnum.fromInt(this.groupEnum)

    /**
     * statusEnum can be null, and that null is handed to fromInt unchanged.
     */
    val statusEnumValue: AlarmModeDeviceLocationDeviceStatusEnum
        get() = AlarmModeDeviceLocationDeviceStatusEnum.fromInt(this.statusEnum)
}
