/*
 * Supplies the string resource ids for the no-devices and unsupported-devices messages.
 */
package com.lorvirio.alarmmobile.android.feature.auto.presenter

interface AndroidAutoDeviceOrderStrings {
    val noDevicesMessageRes: Int

    val unsupportedDevicesMessageRes: Int
}
