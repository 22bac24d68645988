/*
 * Names the two timeframe filter modes, each tagged with a private code.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

enum class TimeFrameFilterOptionEnum(code: Int) {
    RecentActivity(0), SpecifiedDateRange(1);

    private val code = code
}
