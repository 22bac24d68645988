/*
 * Default logger that discards every message and reports both isDebug and enableScanResultLogs as
 * false, so debug output stays off.
 */
package com.lorvirio.alarmmobile.bluetooth.common.logging

class DummyBluetoothLogger : BluetoothLibraryLogger {
    override fun d(message: String) = Unit

    override fun e(e: Throwable?, message: String) = Unit

    override fun w(message: String) = Unit

    override fun w(e: Throwable?, message: String) = Unit

    override val isDebug: Boolean
        get() = false
    override val enableScanResultLogs: Boolean
        get() = false
}
