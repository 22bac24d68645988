/*
 * Holds a user's name, position and email, and derives a display name and initials from them.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model

data class CredentialUserInfo(
    val firstName: String,
    val lastName: String,
    val position: String,
    val email: String,
) {
    val name = "$firstName $lastName"
    /**
     * For example, "Ann" and "Lee" give "AL"; take(1) returns an empty string for an empty name
     * instead of throwing.
     */
    val initials = "${firstName.take(1)}${lastName.take(1)}"
}
