/*
 * Client contract that starts device commissioning for a session, passing a
 * StartCommissioningDeviceRequestBody along with the session id.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.android.feature.matter.businessobject.StartCommissioningDeviceRequestBody
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface InputWifiCredentialsClient : AlarmClient {
    fun startCommissioningDevice(sessionId: String, requestBody: StartCommissioningDeviceRequestBody)
}
