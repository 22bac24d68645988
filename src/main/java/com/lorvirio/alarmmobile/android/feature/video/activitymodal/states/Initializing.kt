/*
 * The first loading state, which also shows the given date string as the playback time and has it
 * read aloud by talkback.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.states

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IPlaybackListener

internal data class Initializing(
    private val listener: IPlaybackListener?,
    val dateString: String
) : Loading(
    listener = listener,
    dateString = dateString
) {

    /**
     * Only delegates, so scrubbing behaves the same as in any other loading state.
     */
    override fun onScrubberScrolling(scrolledTime: String) {
        super.onScrubberScrolling(scrolledTime)
    }

    /**
     * After the parent update, the same dateString is shown as the playback time and announced for
     * talkback; with no manager listener nothing happens.
     */
    override fun updateStreamStateUI() {
        super.updateStreamStateUI()

        managerListener?.apply {
            onUpdateVideoPlaybackTime(dateString)
            onTalkbackShouldReadVideoPlaybackTime(dateString)
        }
    }
}
