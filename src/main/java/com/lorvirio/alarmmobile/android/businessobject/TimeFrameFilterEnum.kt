/*
 * Maps stored integer codes to event time-frame filters and to the string resource that describes
 * each one. getTimeFrameFilterDescriptionResId decodes the code with fromInt, then picks the
 * label.
 */
package com.lorvirio.alarmmobile.android.businessobject

import com.lorvirio.alarmmobile.android.R

enum class TimeFrameFilterEnum(val value: Int) {
    LAST_25_EVENTS(0),
    LAST_50_EVENTS(1),
    TODAY(2),
    YESTERDAY(3),
    LAST_SEVEN_DAYS(4),
    SPECIFIED_DATE_RANGE(5),
    LAST_20_EVENTS(6);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): TimeFrameFilterEnum {
            // Unlike the other lookups nearby, an unknown code has no fallback: first throws
            // NoSuchElementException, for example on fromInt(7).
            return values().first { it.value == value }
        }

        @JvmStatic
        fun getTimeFrameFilterDescriptionResId(value: Int): Int {
            // The when is exhaustive over the enum, so adding a constant means adding its label
            // here too.
            return when (fromInt(value)) {
                LAST_20_EVENTS -> R.string.time_frame_last_20_events
                LAST_25_EVENTS -> R.string.time_frame_last_25_events
                LAST_50_EVENTS -> R.string.time_frame_last_50_events
                TODAY -> R.string.time_frame_today
                YESTERDAY -> R.string.time_frame_yesterday
                LAST_SEVEN_DAYS -> R.string.time_frame_last_seven_days
                SPECIFIED_DATE_RANGE -> R.string.event_filter_specified_date_range
            }
        }
    }
}
