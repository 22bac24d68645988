/*
 * Declares two operations: enabling and registering an NFC service, and starting a BLE service.
 */
package com.lorvirio.alarmmobile.android.feature.optional.wavelynx

interface WaveLynxServicesManager {
    fun enableAndRegisterNfcService()

    fun startBleService()
}
