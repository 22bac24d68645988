/*
 * Forwards log calls to a swappable BluetoothLibraryLogger, which is a no-op DummyBluetoothLogger
 * until init installs another; calls synchronize on this object.
 */
package com.lorvirio.alarmmobile.bluetooth.common.logging

object AlarmBluetoothLogger {
    private var logger: BluetoothLibraryLogger = DummyBluetoothLogger()

    @Synchronized
    fun init(libClientLogger: BluetoothLibraryLogger) {
        logger = libClientLogger
    }

    @Synchronized
    fun d(message: String) = if (isDebug()) logger.d(message) else Unit

    @Synchronized
    fun e(e: Throwable?, message: String) = logger.e(e, message)

    @Synchronized
    fun w(message: String) = logger.w(message)

    @Synchronized
    fun w(e: Throwable?, message: String) = logger.w(e, message)

    private fun isDebug() = logger.isDebug

    val enableScanResultLogs: Boolean
        get() = logger.enableScanResultLogs
}
