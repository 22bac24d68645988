package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Either key missing yields an empty list instead of null. An explicit JSON null for a list is
 * still rejected by the generated adapter.
 */
@JsonClass(generateAdapter = true)
data class GetWifiProvisioningEncryptionPropertiesV2Response(

        @Json(name = "EncryptionPropertiesList")
        val encryptionPropertiesList: List<WirelessEncryptionProperties> = emptyList(),

        @Json(name = "EncryptionAlgorithmPropertiesList")
        val algorithmPropertiesList: List<WirelessEncryptionAlgorithmProperties> = emptyList()

): BaseResponse()
