/*
 * Immutable holder for the identifiers that describe one dynamic video notification event.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.businessobject

data class DynamicVideoNotificationProperties(
    val correlatedId: Long,
    val deviceTypeId: Int,
    val deviceId: Int,
    val eventTypeId: Int,
    val storyGuid: String
)
