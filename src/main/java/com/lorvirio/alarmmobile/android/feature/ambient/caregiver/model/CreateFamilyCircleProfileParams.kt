/*
 * Bundles the text values for creating a family circle profile; every field defaults to an empty
 * string.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model

/**
 * Only fenceId can be reassigned after construction, and the two photo fields are private to the
 * class.
 */
data class CreateFamilyCircleProfileParams(
    val loginId: String = "",
    val loginName: String = "",
    val emailAddress: String = "",
    val nickname: String = "",
    var fenceId: String = "",
    private val encodedProfilePhoto: String = "",
    private val encodedProfilePhotoType: String = "",
    val imeiNumber: String = ""
)
