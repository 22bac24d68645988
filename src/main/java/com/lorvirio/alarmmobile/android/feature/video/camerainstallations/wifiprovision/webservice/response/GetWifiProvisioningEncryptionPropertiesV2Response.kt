/*
 * Holds the two encryption property lists from the V2 response, each defaulting to empty when its
 * key is missing. The extension below turns them into WifiSecurityPropertiesMaps keyed by
 * lowercased siteSurveyIdentifier, so identifiers are compared in lowercase.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiSecurityPropertiesMaps
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
data class GetWifiProvisioningEncryptionPropertiesV2Response(

        @Json(name = "EncryptionPropertiesList")
        val encryptionPropertiesList: List<WirelessEncryptionProperties> = emptyList(),

        @Json(name = "EncryptionAlgorithmPropertiesList")
        val algorithmPropertiesList: List<WirelessEncryptionAlgorithmProperties> = emptyList()

): BaseResponse()

/**
 * Lowercasing uses the device's default locale, so the resulting key can differ between locales.
 */
private fun String.getLowerCaseSiteSurveyIdentifier(): String = toLowerCase(Locale.getDefault())

/**
 * associateBy keeps the last item for a repeated key, so identifiers that differ only in case,
 * such as "WPA2" and "wpa2", collapse into one entry holding the later item.
 */
fun GetWifiProvisioningEncryptionPropertiesV2Response.toWifiSecurityPropertiesMaps() =
        WifiSecurityPropertiesMaps(encryptionPropertiesMap = encryptionPropertiesList.associateBy { it.siteSurveyIdentifier
                .getLowerCaseSiteSurveyIdentifier() },
                algorithmPropertiesMap = algorithmPropertiesList.associateBy { it.siteSurveyIdentifier.getLowerCaseSiteSurveyIdentifier() })
