package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

/**
 * Direction of a skip, passed with a time to setSkipDirectionAndTime.
 */
enum class SkipDirection {
    REWIND,
    FAST_FORWARD;
}
