package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

/**
 * The date and time picked by the user. -1 marks a field that is not known; the month is
 * zero-based, as Calendar stores it.
 */
data class DatePickerSelected(
    val year: Int = -1,
    val month: Int = -1,
    val day: Int = -1,
    val hour: Int = -1,
    val minute: Int = -1
)
