package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiSecurityPropertiesMaps
import java.util.Locale

/**
 * The device's default locale decides the lowercasing, so the same identifier can map to different
 * keys on different locales.
 */
private fun String.getLowerCaseSiteSurveyIdentifier(): String = toLowerCase(Locale.getDefault())

/**
 * Keys are lowercased, so identifiers differing only in case collapse to one entry, and
 * associateBy keeps the last. For example, "WPA" followed by "wpa" keeps the second.
 */
fun GetWifiProvisioningEncryptionPropertiesV2Response.toWifiSecurityPropertiesMaps() =
        WifiSecurityPropertiesMaps(encryptionPropertiesMap = encryptionPropertiesList.associateBy { it.siteSurveyIdentifier
                .getLowerCaseSiteSurveyIdentifier() },
                algorithmPropertiesMap = algorithmPropertiesList.associateBy { it.siteSurveyIdentifier.getLowerCaseSiteSurveyIdentifier() })
