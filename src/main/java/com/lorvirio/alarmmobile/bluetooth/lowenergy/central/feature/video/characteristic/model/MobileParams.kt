package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.versioning.util.BleCameraVersioningUtils
import com.squareup.moshi.JsonClass

/**
 * Parameters sent by the mobile to configure the module
 *
 * @param initiatorRandom encrypted random value sent by the mobile
 * @param initiatorSessionId session id for the request
 * @param passcodeId passcode id on the device
 * @param hasPBKDFParameters whether PBKDF parameters are included
 * @param moduleVersion module version, defaults to the current one
 */
@JsonClass(generateAdapter = true)
data class MobileParams(
    val initiatorRandom: String = "",
    val initiatorSessionId: Int = 0,
    val passcodeId: Int = 0,
    val hasPBKDFParameters: Boolean = false,
    val moduleVersion: String = BleCameraVersioningUtils.MODULE_VERSION
)
