/*
 * Contract for fetching device-name validation regex info, with separate calls to register and
 * unregister a delegate.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.repository

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceNameValidationRegExInfo

interface DeviceNameValidationRepository {
    fun registerDelegate()
    fun unRegisterDelegate()
    suspend fun getDeviceNameValidationRexInfo(): DeviceNameValidationRegExInfo
}
