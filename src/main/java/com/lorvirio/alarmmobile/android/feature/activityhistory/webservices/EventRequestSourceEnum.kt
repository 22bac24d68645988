/*
 * Pairs each request source with the integer code that GetEventHistoryFiltersRequest posts.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

enum class EventRequestSourceEnum(val value: Int) {
    UNKNOWN(0),
    EVENT_HISTORY(1),
    IMAGE_GALLERY(2),
    SAVED_CLIPS(3)
}
