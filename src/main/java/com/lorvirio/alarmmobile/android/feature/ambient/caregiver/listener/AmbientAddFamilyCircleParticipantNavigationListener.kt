package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener

/**
 * Communicates navigation requests in Ambient Add the Family Circle Participant flow to the controlling Activity.
 */
interface AmbientAddFamilyCircleParticipantNavigationListener {
    fun goToLoginInfoFragment()

    fun showAddPeopleActionSheet()

    /**
     * For when the participant cannot be onboarded.
     */
    fun showOnboardingNotPossibleDialog()

    fun startCreateMyProfileFlow()

}
