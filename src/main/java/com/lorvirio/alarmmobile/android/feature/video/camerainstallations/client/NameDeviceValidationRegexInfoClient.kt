/*
 * Contract for fetching device-name validation regex info for a partner id as a suspending call
 * that returns the response itself.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceNameValidationRegExInfoResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface NameDeviceValidationRegexInfoClient : AlarmClient {
    suspend fun doGetDeviceNameValidationRegExInfoRequest(
        partnerId: String
    ) : GetDeviceNameValidationRegExInfoResponse
}
