/*
 * Contract a client implements to receive the Bluetooth code's debug, error and warning logs.
 */
package com.lorvirio.alarmmobile.bluetooth.common.logging

interface BluetoothLibraryLogger {
    fun d(message: String)
    fun e(e: Throwable?, message: String)
    fun w(message: String)
    fun w(e: Throwable?, message: String)
    val isDebug: Boolean
    val enableScanResultLogs: Boolean
}
