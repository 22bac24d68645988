/*
 * Immutable inputs for a date filter dialog: the initial date, its allowed range as longs, and the
 * title and result identifiers.
 */
package com.lorvirio.alarmmobile.android.util.datetime

import androidx.annotation.StringRes
import java.util.Date
import java.util.TimeZone

data class FilterDateDialogModel(
        val selectedDate: Date,
        val minDate: Long,
        val maxDate: Long,
        @StringRes val titleId: Int,
        val tag: String?,
        val requestCode: Int,
        val timeZone: TimeZone
)
