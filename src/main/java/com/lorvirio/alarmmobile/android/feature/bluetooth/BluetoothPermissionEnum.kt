/*
 * Maps integer codes to Bluetooth permission kinds, returning UNKNOWN for any code without a
 * matching entry.
 */
package com.lorvirio.alarmmobile.android.feature.bluetooth

enum class BluetoothPermissionEnum(val value: Int) {
    UNKNOWN(0),
    ADVERTISING(1);

    companion object {
        fun fromInt(value: Int) = BluetoothPermissionEnum.entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
