/*
 * Playback state for a date that has no valid recording. It shows the preview and enabled controls
 * but hides the seek buttons, timestamp and gestures, then fills the no-recordings view with
 * invalidDateString. Later playback-time updates and scrubber scrolls only rewrite that text, and
 * the next and previous buttons follow the two constructor flags.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.states

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IPlaybackListener

data class InvalidDatePlaying(
    private val listener: IPlaybackListener?,
    private val invalidDateString: String,
    private val doRecordingsExistAfterCurrentTime: Boolean,
    private val doRecordingsExistBeforeCurrentTime: Boolean
) : StreamState(listener) {

    override fun updateStreamStateUI() {
        super.updateStreamStateUI()
        managerListener?.apply {
            onShowPreview()
            onHideLoadingView()
            onShowAndEnableControls()
            onHideSeekButtons()
            onStopAnimation()
            disableAllGestures()
            onHideTimeStamp()
            onShowNoVideoRecordings()
            onUpdateNoVideoRecordings(invalidDateString)
            // Each of next and previous is shown or hidden separately, based on its own flag.
            validateNoRecordingsButtons()
            onShowOpenCloseActivityHistory()
            enableAndShowCloseBtn()
        }
    }

    /**
     * Rather than advancing a playback clock, the new time replaces the no-recordings text.
     */
    override fun onUpdateVideoPlaybackTime(dateString: String) {
        managerListener?.onUpdateNoVideoRecordings(dateString)
    }

    override fun onScrubberScrolling(scrolledTime: String) {
        managerListener?.onUpdateNoVideoRecordings(scrolledTime)
    }

    private companion object

    private fun validateNoRecordingsButtons() {
        managerListener?.apply {
            if (doRecordingsExistAfterCurrentTime) onShowNextButton() else onHideNextButton()
            if (doRecordingsExistBeforeCurrentTime) onShowPreviousButton() else onHidePreviousButton()
        }
    }
}
