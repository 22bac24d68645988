/*
 * Models the manual network setup constraints response: characters marked as disallowed in SSIDs
 * or passwords, read from a JSON list into a set, and a default encryption type code. Each falls
 * back to its default when its key is absent.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.WifiEncryptionTypeEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetManualNetworkSetupConstraintsV2Response(
    @Json(name = "DisallowedSsidOrPasswordCharactersList")
    val disallowedSsidOrPasswordCharactersSet: Set<Char> = emptySet(),
    @Json(name = "DefaultManualEncryptionType")
    val defaultManualEncryptionType: Int = WifiEncryptionTypeEnum.WPA2.value
) : BaseResponse()
