/*
 * Tracks the chosen playback speed and the list of speeds on offer. updatePlaybackSpeed reports
 * whether the choice changed. Replacing the list picks its first speed only when nothing is
 * chosen, and onUserCameraSelected empties the list but keeps the choice. getSupportedSpeeds
 * returns the live list itself.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

class PlaybackSpeedSelection(
    selectedSpeed: SupportedPlaybackSpeed? = null,
    supportedSpeeds: ArrayList<SupportedPlaybackSpeed> = ArrayList(),
) {
    var selectedSpeed: SupportedPlaybackSpeed? = selectedSpeed
        private set

    /**
     * The list passed in is stored as is, not copied, so the caller's list is cleared and refilled
     * here.
     */
    private val supportedSpeeds: ArrayList<SupportedPlaybackSpeed> = supportedSpeeds

    fun updatePlaybackSpeed(selectedSpeed: SupportedPlaybackSpeed?): Boolean {
        // Compares with equals, so passing an equal speed returns false.
        val playbackSpeedSelectionChanged = selectedSpeed != this.selectedSpeed
        if (playbackSpeedSelectionChanged) {
            this.selectedSpeed = selectedSpeed
        }
        return playbackSpeedSelectionChanged
    }

    fun updateSupportedPlaybackSpeeds(supportedPlaybackSpeeds: List<SupportedPlaybackSpeed>) {
        supportedSpeeds.clear()
        supportedSpeeds.addAll(supportedPlaybackSpeeds)
        // An existing selection is kept even if the new list lacks it. With nothing selected, an
        // empty list leaves the selection empty.
        if (selectedSpeed == null) selectedSpeed = supportedSpeeds.firstOrNull()
    }

    fun getSupportedSpeeds() = supportedSpeeds

    fun onUserCameraSelected() {
        supportedSpeeds.clear()
    }
}
