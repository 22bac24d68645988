package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.removedevice

/**
 * Notified when the user confirms removal, just before the sheet is dismissed.
 */
interface RemoveDeviceActionSheetListener {

    /**
     * Invoked when the delete button on the action sheet is clicked.
     */
    fun onRemoveDeviceConfirmed()
}
