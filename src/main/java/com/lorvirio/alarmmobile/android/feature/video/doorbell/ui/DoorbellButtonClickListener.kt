package com.lorvirio.alarmmobile.android.feature.video.doorbell.ui

/**
 * Interface for doorbell call button click events.
 */
interface DoorbellButtonClickListener {

    /**
     * Called when the close system button is clicked.
     */
    fun onCloseSystemButtonClick()

    /**
     * Called when the end call button is clicked.
     */
    fun onEndButtonClicked()

    /**
     * Called when the open system button is clicked.
     */
    fun onOpenSystemButtonClicked()

    /**
     * Called when the speaker mute button is clicked.
     */
    fun onSpeakerMuteButtonClicked()

    /**
     * Called when the record now button is clicked.
     */
    fun onRecordNowButtonClicked()

    /**
     * Called when the state of charge button is clicked.
     */
    fun onStateOfChargeButtonClicked()

    /**
     * Called when the VIMD intercom buzz button is clicked.
     */
    fun onVimdIntercomBuzzButtonClicked()

    /**
     * Called when a popup button for a specific system (lock, garage door, etc.) is clicked.
     * 
     * @param buttonId The ID of the specific button clicked
     * @param deviceId The ID of the device associated with the button
     */
    fun onPopupButtonClicked(buttonId: Int, deviceId: Int)
}
