/*
 * Command response read by Moshi with an arming-state code and a device id; missing keys fall back
 * to the disarmed value and 0.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetCarArmingOverrideResponse(
    @Json(name = "ArmingState")
    val carArmingStateEnum: Int? = CarArmingStateEnum.DISARMED.value,
    @Json(name = "DeviceId")
    val deviceId: Int? = 0,
) : BaseCommandResponse()
