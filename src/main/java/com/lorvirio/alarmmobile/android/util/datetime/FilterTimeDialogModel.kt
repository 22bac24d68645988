/*
 * Immutable inputs for a time filter dialog. Args and constraint default to null, but timeZone has
 * no default, so a call that skips the defaults must pass timeZone by name.
 */
package com.lorvirio.alarmmobile.android.util.datetime

import android.os.Bundle
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.model.shared.businessobject.TimeConstraint
import java.util.Date
import java.util.TimeZone

data class FilterTimeDialogModel(
        val selectedTime: Date,
        @StringRes val titleId: Int,
        val tag: String?,
        val requestCode: Int,
        val args: Bundle? = null,
        val constraint: TimeConstraint? = null,
        val timeZone: TimeZone
)
