/*
 * Lists each case ActionRequiredFragment can show, passed to it through its arguments.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment

enum class ActionRequiredType {
    ENABLE_NFC,
    ENABLE_BLUETOOTH,
    REQUEST_BLUETOOTH_PERMISSION,
    BLUETOOTH_PERMISSION_NOT_GRANTED,
    ENABLE_LOCATION,
    REQUEST_LOCATION_PERMISSION,
    LOCATION_PERMISSION_NOT_GRANTED
}
