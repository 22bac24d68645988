package com.lorvirio.alarmmobile.bluetooth.lowenergy.peripheral.advertising

/**
 * Thrown when BLE advertising can't be started or stopped, e.g. without the Bluetooth permissions.
 */
class BleAdvertisingException(message: String) : Exception(message)
