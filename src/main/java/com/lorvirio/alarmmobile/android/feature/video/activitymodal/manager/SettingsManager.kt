/*
 * Holds the video modal's date-picker and playback-speed selections and turns view events into
 * calls on the settings listener. Playback properties arrive through onPlaybackPropertiesLoaded
 * and stream properties through onStreamPropertiesLoaded, and both are stored on the date-picker
 * selection. The date button can open a picker only after playback properties are stored. The
 * picker's result bundle comes back through onDateAndTimeSelected, is shifted into the unit's time
 * zone and is reported as milliseconds. Camera switches and restored state are passed to both
 * selections.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager

import android.os.Bundle

import androidx.core.os.BundleCompat

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.CameraPlaybackProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.DatePickerSelected
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.DatePickerSelection
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.IStreamProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.PlaybackSpeedSelection
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.SupportedPlaybackSpeed

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class SettingsManager(
    private val managerListener: ISettingsManagerListener,
    private val unitTimeZone: TimeZone
) {
    private var datePickerSelection = DatePickerSelection(unitTimeZone = unitTimeZone)
    private var playbackSpeedSelection: PlaybackSpeedSelection = PlaybackSpeedSelection()

    /**
     * Reads the speed saved under "SELECTED_CAMERA_PLAYBACK_SPEED" and returns whatever
     * updatePlaybackSpeed reports for it. If the key is missing, BundleCompat returns null, and
     * that null is passed on unchanged.
     */
    fun onViewStateRestored(savedInstanceState: Bundle): Boolean {
        return playbackSpeedSelection.updatePlaybackSpeed(
            BundleCompat.getParcelable(
                savedInstanceState,
                "SELECTED_CAMERA_PLAYBACK_SPEED",
                SupportedPlaybackSpeed::class.java
            )
        )
    }

    fun onUserCameraSelected() {
        datePickerSelection.onUserCameraSelected()
        playbackSpeedSelection.onUserCameraSelected()
    }

    /**
     * Returns null and shows no dialog until playback properties are loaded. Once they are, the
     * earliest and latest parsed dates become the picker bounds, and the current selection becomes
     * its starting value.
     */
    fun onDateButtonClicked(): Unit? {
        return datePickerSelection.cameraProperties?.let { deviceAvailabilities ->
            managerListener.onShowDatePickerDialog(
                deviceAvailabilities.earliestParsedDate,
                deviceAvailabilities.latestParsedDate,
                datePickerSelection.buildPickerDeviceDate()
            )
        }
    }

    /**
     * A null bundle is ignored, so neither listener call is made.
     */
    fun onDateAndTimeSelected(bundle: Bundle?) {
        bundle?.let {
            datePickerSelection.datePickerSelected = loadDatePickerDateFromArgs(
                it
            )
            // Both listener calls get the same value, built from the selection just stored.
            managerListener.onDateSelected(datePickerSelection.buildDateTimeMilliseconds())
            managerListener.onDateTextChanged(datePickerSelection.buildDateTimeMilliseconds())
        }
    }

    /**
     * The zone shift is applied before any field is read, so the stored fields are in the unit's
     * time zone. Calendar.MONTH is zero-based, so month holds 0 to 11.
     */
    private fun loadDatePickerDateFromArgs(args: Bundle): DatePickerSelected {
        val selectedDateTime = args.toCalendar()
        selectedDateTime.adjustCalendarWithUtcHourDifference(unitTimeZone)
        return DatePickerSelected(
            year = selectedDateTime.get(Calendar.YEAR),
            month = selectedDateTime.get(Calendar.MONTH),
            day = selectedDateTime.get(Calendar.DATE),
            hour = selectedDateTime.get(Calendar.HOUR_OF_DAY),
            minute = selectedDateTime.get(Calendar.MINUTE)
        )
    }

    fun onPlaybackSpeedSelected(selectedPlaybackSpeed: SupportedPlaybackSpeed): Boolean =
        playbackSpeedSelection.updatePlaybackSpeed(selectedPlaybackSpeed)

    /**
     * cameraProperties is set first so the date button can work. The supported speeds are then
     * replaced before refactorResponse processes them.
     */
    fun onPlaybackPropertiesLoaded(cameraPlaybackProperties: CameraPlaybackProperties) {
        datePickerSelection.cameraProperties = cameraPlaybackProperties
        playbackSpeedSelection.updateSupportedPlaybackSpeeds(cameraPlaybackProperties.supportedPlaybackSpeeds)
        // Runs before the spinner is set up, so the spinner receives the processed list and
        // selection. The spinner gets a copy: a camera switch clears the live list while the
        // spinner may still report its selection.
        playbackSpeedSelection.refactorResponse()

        managerListener.onInitPlaybackSpeedSelectionSpinner(
            playbackSpeedSelection.getSupportedSpeeds().toList(),
            playbackSpeedSelection.selectedSpeed
        )
    }

    fun onStreamPropertiesLoaded(streamProperties: IStreamProperties) {
        datePickerSelection.streamProperties = streamProperties
    }

    fun onCurrentSelectedDateUpdated(currentSelectedDate: Date) {
        datePickerSelection.onCurrentSelectedDateUpdated(currentSelectedDate)
    }
}
