/*
 * Permissions for account actions; every flag defaults to false, disabling each action.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state

data class AccountOperationsModel(
    val canAddNew: Boolean = false,
    val canAddExisting: Boolean = false,
    val canCreateMyProfile: Boolean = false
)
