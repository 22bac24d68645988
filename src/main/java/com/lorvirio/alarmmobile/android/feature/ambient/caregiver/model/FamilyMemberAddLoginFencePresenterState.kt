/*
 * Holds the fence presenter's mutable state: a list of invalid fence ids plus optional
 * current-selection, newly added and newly selected fence values.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model

data class FamilyMemberAddLoginFencePresenterState(
    val invalidFencesListId: MutableList<String> = mutableListOf(),
    var currentSelectedFenceId: String? = null,
    var newFenceAddedName: String? = null,
    var newFenceSelected: String? = null
)
