/*
 * Formats a count of seconds as text: values under 60 stay a bare number, larger ones become
 * zero-padded "mm:ss". When addMinSecIndicator is true and a context was supplied, the result is
 * put into a plural string resource, one for seconds and one for minutes; otherwise the plain text
 * is returned.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.util.ModelMapper

class IntegerToTimeDurationMapper(
    private val context: Context? = null,
    private val addMinSecIndicator: Boolean = false
) : ModelMapper<Int, String> {

    override fun invoke(seconds: Int): String {
        return if (seconds < 60) {
            if(addMinSecIndicator && context != null) {
                context.resources.getQuantityString(R.plurals.baa_threshold_value_seconds, seconds, seconds)
            } else {
                seconds.toString()
            }
        } else {
            // Example: 125 seconds gives minutes 2 and remainingSeconds 5, so "02:05"; 6000
            // seconds gives "100:00", since padding only adds a leading zero below 10.
            val minutes: Int = seconds / 60
            val remainingSeconds: Int = seconds % 60

            val formattedMinutes: String = if (minutes < 10) "0$minutes" else minutes.toString()
            val formattedSeconds: String = if (remainingSeconds < 10) "0$remainingSeconds" else remainingSeconds.toString()

            val formattedTime = "$formattedMinutes:$formattedSeconds"

            if(addMinSecIndicator && context != null) {
                // The plural form is chosen by the whole-minute count, while the inserted argument
                // is the mm:ss text, so 90 seconds picks the quantity-1 form and shows "01:30".
                context.resources.getQuantityString(R.plurals.baa_threshold_value_minutes, minutes, formattedTime)
            } else {
                formattedTime
            }
        }
    }
}
