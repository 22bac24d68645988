/*
 * Converts between the crypto layer's PBKDF models and the BLE characteristic models. Outgoing
 * requests become MobileParams, with the random bytes as hex text and the module version attached.
 * Incoming FirmwareParams become a PBKDFParamsResponse, with the hex fields decoded back to bytes.
 */
@file:JvmName("PBKDFParamsMapperKt")

package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.mappers

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.model.PBKDFParametersResponse
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model.FirmwareParams
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model.MobileParams
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.versioning.util.BleCameraVersioningUtils
import com.lorvirio.alarmmobile.crypto.pake.model.PBKDFParameters
import com.lorvirio.alarmmobile.crypto.pake.model.PBKDFParamsRequest
import com.lorvirio.alarmmobile.crypto.pake.model.PBKDFParamsResponse

/**
 * The initiator random is hex-encoded so it can travel as text.
 * BleCameraVersioningUtils.MODULE_VERSION is added so the firmware receives the mobile module
 * version.
 */
fun PBKDFParamsRequest.toMobileParams(): MobileParams {
    return MobileParams(
        initiatorRandom.toHexString(),
        initiatorSessionId.toInt(),
        passcodeId.toInt(),
        hasPBKDFParameters,
        BleCameraVersioningUtils.MODULE_VERSION
    )
}

/**
 * Renames iterations to iterationCount and decodes the hex salt into raw bytes.
 */
private fun PBKDFParametersResponse.toPBKDFParameters(): PBKDFParameters {
    return PBKDFParameters(
        iterationCount = iterations,
        salt = salt.hexToByteArray(),
    )
}

/**
 * The session id is cut to its low 16 bits and then read as unsigned. For example, 65535 becomes
 * short -1 and then 65535u, and 70000 becomes 4464u.
 */
fun FirmwareParams.toPBKDFParamsResponse(): PBKDFParamsResponse {
    return PBKDFParamsResponse(
        initiatorRandom = initiatorRandom.hexToByteArray(),
        responderRandom = responderRandom.hexToByteArray(),
        responderSessionId = responderSessionId.toShort().toUShort(),
        pbkdfParameters = pbkdfParameters.toPBKDFParameters()
    )
}
