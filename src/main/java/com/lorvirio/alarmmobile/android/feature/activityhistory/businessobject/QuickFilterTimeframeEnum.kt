/*
 * Lists the selectable history timeframes, each with a day count and a string resource. Lookups by
 * ordinal or by day count fall back to RECENT_ACTIVITY when nothing matches. getStringValues
 * produces one label per entry, in declaration order.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.content.Context

import com.lorvirio.alarmmobile.android.R

enum class QuickFilterTimeframeEnum(val daysBack: Int, val resource: Int) {

    /**
     * Only this entry uses a plain string. The others share one plurals resource.
     */
    RECENT_ACTIVITY(60, R.string.activity_history_recent_activity_filter),
    LAST_1_DAY(1, R.plurals.activity_history_timeframe_last_days),
    LAST_2_DAY(2, R.plurals.activity_history_timeframe_last_days),
    LAST_7_DAY(7, R.plurals.activity_history_timeframe_last_days),
    LAST_14_DAY(14, R.plurals.activity_history_timeframe_last_days),
    LAST_30_DAY(30, R.plurals.activity_history_timeframe_last_days)

    ;

    companion object {
        /**
         * An out-of-range ordinal such as 9 or -1 yields RECENT_ACTIVITY.
         */
        fun fromOrdinal(ordinal: Int) = entries.find { it.ordinal == ordinal } ?: RECENT_ACTIVITY

        /**
         * An unlisted count such as 3 yields RECENT_ACTIVITY, whose day count is 60.
         */
        fun fromDaysBack(daysBack: Int) = entries.find{ it.daysBack == daysBack } ?: RECENT_ACTIVITY

        fun getStringValues(context: Context): List<String> {
            val res = context.resources
            return entries.map {
                // The branch is chosen by comparing day counts, so only the 60-day entry reads a
                // plain string.
                if (it.daysBack == RECENT_ACTIVITY.daysBack) {
                    res.getString(it.resource)
                }
                else {
                    // daysBack picks the plural form and also fills the format argument, so
                    // LAST_7_DAY passes 7 twice.
                    res.getQuantityString(it.resource, it.daysBack, it.daysBack)
                }
            }
        }
    }

}
