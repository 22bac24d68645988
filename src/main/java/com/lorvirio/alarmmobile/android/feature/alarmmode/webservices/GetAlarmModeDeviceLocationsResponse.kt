/*
 * Holds the device-location payload for alarm mode, with Moshi reading each property from the JSON
 * key given in its @Json name. Every property has a default, so a key missing from the response
 * falls back to it. For example, AllowDeviceLocationSharing defaults to true and the counts
 * default to 0. The distance unit and device summary state stay as raw ints and are turned into
 * enums only through the two getters.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceSummaryStateEnum
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeDeviceLocation
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.HomeLocation
import com.lorvirio.alarmmobile.model.shared.businessobject.DistanceUnitsEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAlarmModeDeviceLocationsResponse(

    @Json(name = "HomeLocation")
    val homeLocation: HomeLocation = HomeLocation(),

    @Json(name = "Devices")
    val alarmModeDeviceLocations: List<AlarmModeDeviceLocation> = emptyList(),

    @Json(name = "DistanceUnit")
    val distanceUnit: Int = 0,

    /**
     * Num Of Devices at Home
     */
    @Json(name = "NumOfDevicesAtHome")
    val numOfDevicesAtHome: Int = 0,

    /**
     * Device Summary State Enum
     */
    @Json(name = "DeviceSummaryState")
    val deviceSummaryStateEnum: Int = 0,

    @Json(name = "HomeFenceHasLowGeoAccuracy")
    val homeFenceHasLowGeoAccuracy: Boolean = false,

    @Json(name = "AllowDeviceLocationSharing")
    val allowDeviceLocationSharing: Boolean = true

) : BaseResponse() {

    /**
     * Converts the stored int on every call; nothing is cached, so the result always reflects
     * deviceSummaryStateEnum.
     */
    fun getDeviceSummaryState(): AlarmModeDeviceSummaryStateEnum {
        return AlarmModeDeviceSummaryStateEnum.fromInt(deviceSummaryStateEnum)
    }

    /**
     * Maps the raw DistanceUnit int through DistanceUnitsEnum.fromInt each time it is called.
     */
    fun getDistanceUnitStateEnum(): DistanceUnitsEnum {
        return DistanceUnitsEnum.fromInt(distanceUnit)
    }
}
