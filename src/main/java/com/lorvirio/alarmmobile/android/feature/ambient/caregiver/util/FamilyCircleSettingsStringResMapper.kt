package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import com.lorvirio.alarmmobile.android.R

/**
 * Utility object for mapping Family Circle member types to their corresponding string resource IDs.
 */
object FamilyCircleSettingsStringResMapper {
    /**
     * Returns the appropriate string resource ID for the remove member button based on the member type.
     *
     * @param memberType The type of family circle member (1: login, 2: profile)
     * @return The corresponding string resource ID for the remove button text
     */
    fun getRemoveButtonTextResId(memberType: Int): Int = when (memberType) {
        // Type 1 gets the login text. Type 2 and any other value get the profile text.
        1 -> R.string.ambient_remove_login
        2 -> R.string.ambient_remove_profile
        else -> R.string.ambient_remove_profile
    }
}
