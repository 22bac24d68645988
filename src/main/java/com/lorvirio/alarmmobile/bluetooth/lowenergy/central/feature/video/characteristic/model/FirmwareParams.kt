package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.model.PBKDFParametersResponse
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so any key may be missing from parsed JSON.
 */
@JsonClass(generateAdapter = true)
data class FirmwareParams(
    val initiatorRandom: String = "",
    val responderRandom: String = "",
    val responderSessionId: Int = 0,
    val pbkdfParameters: PBKDFParametersResponse = PBKDFParametersResponse(),
    val gattVersion: String = ""
)
