/*
 * Lists the three thumbnail playback modes, each tagged with an integer code.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory

enum class ThumbnailPlaybackTypeEnum(private val code: Int) {
    NONE(0),
    INLINE_PLAYBACK(1),
    VIEW_FULLSCREEN(2),
}
