/*
 * Contract for a SPAKE2 authentication exchange. The mobile side hands out its PBKDF parameters
 * and accepts the firmware's. performAuthentication returns nothing, and results arrive as events
 * on authEventsFlow.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.manager

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model.FirmwareParams
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model.MobileParams

import kotlinx.coroutines.flow.Flow

interface BleSpake2AuthenticationManager {
    val authEventsFlow: Flow<AuthenticationEvents>
    fun getMobilePBKDFParams(): MobileParams
    fun setFirmwarePBKDFParam(params: FirmwareParams)
    fun performAuthentication(blePassword: String, macAddress: String)
}
