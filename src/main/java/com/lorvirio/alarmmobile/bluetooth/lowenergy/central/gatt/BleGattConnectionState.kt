package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt

/**
 * States for BLE GATT connection flow.
 *
 * The typical flow of [NOT_CONNECTED] --> [CONNECTING] --> [CONNECTED] can be interrupted at any point if the
 * Bluetooth GATT server cleanly disconnects or if the connection drops regardless.
 */
enum class BleGattConnectionState {
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED,
    /**
     * SERVICES_DISCOVERED and DISCONNECTING extend the typical flow described above.
     */
    SERVICES_DISCOVERED,
    DISCONNECTING,
}
