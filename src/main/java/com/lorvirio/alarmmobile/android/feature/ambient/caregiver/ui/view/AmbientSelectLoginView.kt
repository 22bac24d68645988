package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientSelectLoginPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.EligibleFamilyCircleParticipantLoginItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * View abstraction to show eligible logins for linking.
 */
interface AmbientSelectLoginView :
    AlarmView<AmbientSelectLoginPresenter> {

    /**
     * Shows loading overlay.
     */
    fun showLoading()

    /**
     * Shows a list of eligible logins for linking.
     *
     * @param eligibleLogins available to link with, can't be empty.
     * @param selectedLogin is the selected inside the available logins.
     */
    fun showEligibleLoginsView(
        eligibleLogins: List<EligibleFamilyCircleParticipantLoginItem>,
        selectedLogin: String?
    )

    /**
     * Shows [PrimaryCaregiverEmailView] to create a new login to link and email invitation.
     */
    fun showCreateNewLoginView()

    /**
     * Enables current [Button].
     */
    fun enableNextButton()

    /**
     * Goes to [AmbientCgNewInviteReceiverValidateImeiFragment] passing [String] firstName
     * and [String] lastName info to build email into [AmbientCreateLoginFlowActivity] flow.
     *
     * @param firstName of the CareGiver.
     * @param lastName of the CareGiver.
     */
    fun navigateToAddRecipientFragment(firstName: String, lastName: String)

    /**
     * Go to [AmbientCgNewInviteReceiverValidateImeiFragment] and finish current activity.
     */
    fun navigateToAddRecipientFragment()

    /**
     * Updates the current selected login.
     *
     * @param username of the CareGiver to update the current selected login.
     */
    fun updateSelectedLogin(username: String?)
}
