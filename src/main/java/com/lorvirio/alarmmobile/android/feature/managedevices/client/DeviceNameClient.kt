/*
 * Declares the client calls that fetch a device's name and save a new one.
 */
package com.lorvirio.alarmmobile.android.feature.managedevices.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface DeviceNameClient : AlarmClient {
    fun getDeviceName(deviceUid: Int, deviceDescription: String)
    fun saveDeviceName(deviceUid: Int, newDeviceName: String, isMobileDevice: Boolean)
}
