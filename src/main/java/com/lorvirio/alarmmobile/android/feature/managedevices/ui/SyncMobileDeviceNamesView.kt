package com.lorvirio.alarmmobile.android.feature.managedevices.ui

/**
 * Device name sync view composition
 */
interface SyncMobileDeviceNamesView {
    /**
     * deviceName is the phone's name, shown in the out-of-sync message.
     */
    fun showSyncDeviceNamesWarning(deviceName: String)
    fun hideSyncDeviceNamesWarning()
}
