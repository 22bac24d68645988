/*
 * Moshi JSON body for starting device commissioning. Each JSON key is the same as its property
 * name.
 */
package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import com.squareup.moshi.Json

data class StartCommissioningDeviceRequestBody(
    @Json(name = "fabricId") val fabricId: String,
    @Json(name = "onboardingPayload") val onboardingPayload: String,
    @Json(name = "ssid") val ssid: String,
    @Json(name = "password") val password: String,
    @Json(name = "deviceName") val deviceName: String
)
