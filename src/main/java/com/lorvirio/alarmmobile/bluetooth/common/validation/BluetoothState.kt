package com.lorvirio.alarmmobile.bluetooth.common.validation

/**
 * Represents general Bluetooth hardware and adapter state.
 */
enum class BluetoothState { BT_NOT_SUPPORTED, BT_NOT_ENABLED, BT_AVAILABLE }
