/*
 * Carries a family member's login details; @Parcelize generates the Parcelable code, so instances
 * can go into a Bundle or Intent.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to an empty string, and only imeiNumber can be reassigned.
 */
@Parcelize
data class FamilyMemberLoginModel(
    val loginId: String = "",
    val loginName: String = "",
    val nickname: String = "",
    val emailAddress: String = "",
    var imeiNumber : String = "",
    val encodedProfilePhoto: String = ""
)
    : Parcelable
