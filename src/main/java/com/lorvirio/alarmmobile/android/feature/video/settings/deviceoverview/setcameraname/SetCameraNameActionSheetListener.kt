package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.setcameraname

/**
 * Called with the name the presenter holds when the user saves or presses Done.
 */
interface SetCameraNameActionSheetListener {

    /**
     * Invoked when the save button on the action sheet is clicked.
     */
    fun onSetCameraNameSaveClicked(cameraName: String)
}
