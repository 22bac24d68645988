/*
 * Receives settings callbacks for the date picker's bounds and selection, the playback speed
 * choices, and changes to the date text.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.SupportedPlaybackSpeed
import java.util.Date

public interface ISettingsManagerListener {
    // <editor-fold desc="Settings">
    public fun onShowDatePickerDialog(minRewindLimitDate: Date, maxFastForwardLimitDate: Date, selectedDate: Date)

    public fun onDateSelected(date: Long)

    /**
     * defaultSpeed may be null, which implementations must handle.
     */
    public fun onInitPlaybackSpeedSelectionSpinner(
        supportedSpeedList: List<SupportedPlaybackSpeed>,
        defaultSpeed: SupportedPlaybackSpeed?
    )

    public fun onDateTextChanged(date: Long)
    // </editor-fold>
}
