/*
 * Contract for timeline items that can report a date for a header.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items

import java.util.Date

interface ITimelineDateHeader {
    fun getHeaderDate(): Date
}
