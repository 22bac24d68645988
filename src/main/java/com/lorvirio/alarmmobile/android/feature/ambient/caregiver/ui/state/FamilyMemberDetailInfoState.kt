/*
 * Bundles what a family member detail screen displays, with a MapModel holding its map content.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state

/**
 * Every field has a default, and only lastActivityDescription can be reassigned in place.
 */
data class FamilyMemberDetailInfoState(
    var lastActivityDescription: String = "",
    val mapModel: MapModel = MapModel(),
    val profilePhotoUrl: String = "",
    val initials: String = "",
    val issuesStatus: Int = 0,
    val shouldShowTimelineStatusAndMap: Boolean = false,
    val timelineSubtitleText: String = "",
    val timelineSubtitleTextLink: String = "",
)
