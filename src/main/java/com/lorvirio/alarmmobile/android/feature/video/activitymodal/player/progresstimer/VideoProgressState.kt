package com.lorvirio.alarmmobile.android.feature.video.activitymodal.player.progresstimer

/**
 * Represents the state of the video progress.
 */
enum class VideoProgressState {

    /**
     * The time being viewed in the stream is invalid.
     */
    INVALID_TIME_PROGRESS,

    /**
     * The time being viewed in the stream is valid.
     */
    VALID_TIME_PROGRESS,

    /**
     * The time being viewed in the stream is paused.
     */
    PAUSED,

    /**
     * The time being viewed in the stream is stopped.
     */
    STOPPED
}
