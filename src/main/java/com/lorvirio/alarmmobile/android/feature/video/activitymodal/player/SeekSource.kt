package com.lorvirio.alarmmobile.android.feature.video.activitymodal.player

/**
 * Where a seek/scrub to a new time came from.
 */
sealed class SeekSource {
    /**
     * Every case is an object, so a when over SeekSource can be exhaustive without an else.
     */
    object VideoButtonsSeek : SeekSource()
    object DatePickerSeek : SeekSource()
    object ActivityHistorySeek : SeekSource()
    object ScrubberSeek : SeekSource()
}
