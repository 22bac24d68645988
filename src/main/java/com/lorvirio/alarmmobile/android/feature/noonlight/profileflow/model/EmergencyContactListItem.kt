package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.model

/**
 * A model that represents an Emergency Contact in a list.
 */
data class EmergencyContactListItem(val id: Int, val name: String, val phoneNumber: String, val isPrimary: Boolean)
