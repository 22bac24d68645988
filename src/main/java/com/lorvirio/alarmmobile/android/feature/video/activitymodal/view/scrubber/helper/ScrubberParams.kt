package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.helper

data class ScrubberParams(
    var totalTimeSeconds: Int = 0,  // Total timeline length in seconds
    var currentPercentPos: Float = 0f, // Current position as a percentage of the total time
    var isLoading: Boolean = true,
    var scrollFactor: Float = 0f,
    var scaleFactor: Float = 1f,
    var startTimeSeconds: Long = 0L,
    var hapticFeedbackEnabled: Boolean = true,
    var isTouching: Boolean = false
)
