/*
 * Four plain enum constants for profile states, carrying no numeric codes.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject

enum class ProfileStateEnum {
    SETUP_USER_PROFILE,
    ADD_NEW_MPERS_PROFILE,
    ADD_NEW_USER_PROFILE,
    ADD_EXISTING_PROFILE
}
