/*
 * Callbacks from the scrubber to the player for scroll start, in-progress scroll time as text, the
 * settled time and a zoom scale.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.nonfullscreen.scrubber

interface IScrubberToPlayerListener {
    fun onScrubberScrolledToTime(time: Long)
    fun onScrubberScrolling(time: String)
    fun onScrubberStartedScrolling()
    fun onScrubberScaled(scaleToSeconds: Long)
}
