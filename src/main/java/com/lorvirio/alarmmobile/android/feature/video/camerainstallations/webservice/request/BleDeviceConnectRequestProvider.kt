/*
 * Supplies a default factory method that builds a GetBleDevicePasswordRequest from a request id
 * and a JSON web token.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

interface BleDeviceConnectRequestProvider {
    fun getBleDevicePasswordRequest(requestId: Int, jsonWebToken: String): GetBleDevicePasswordRequest
        = GetBleDevicePasswordRequest(requestId, jsonWebToken)
}
