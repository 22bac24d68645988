/*
 * Chooses a time pattern from the device clock setting: "H:mm" in 24-hour mode, otherwise "h a",
 * which drops the minutes and shows only the hour and AM/PM.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.utils

import android.content.Context

import com.lorvirio.alarmmobile.core.util.BaseDateUtils

class BaaTimeFormatHelper {

    fun getTimeFormat(context : Context) : String {
        return  if (BaseDateUtils.is24HourFormat(context))  "H:mm" else "h a"
    }

    companion object
}
