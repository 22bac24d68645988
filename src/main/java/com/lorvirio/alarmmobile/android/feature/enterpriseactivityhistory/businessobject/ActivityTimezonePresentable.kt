/*
 * Pairs a time zone ID with a selection flag that rows flip in place.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.businessobject

data class ActivityTimezonePresentable (
    val timeZoneId: String,
    var isSelected: Boolean = false
)
