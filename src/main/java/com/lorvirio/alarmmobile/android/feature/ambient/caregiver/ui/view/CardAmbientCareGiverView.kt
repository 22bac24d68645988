package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientAddFamilyCircleParticipantNavigationListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.CardAmbientCareGiverPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * View for card layout to display Care Recipients user information.
 */
interface CardAmbientCareGiverView :
    AlarmView<CardAmbientCareGiverPresenter>,
    AmbientAddFamilyCircleParticipantNavigationListener,
    FamilyCircleFinishSetupView {

    /** Shows loading overlay */
    fun showLoadingBar()

    /**
     * Update card items in the dashboard view.
     *
     * @param cardItemList Care Recipients card item list.
     */
    fun updateCardItems(cardItemList: List<AmbientCardPresentable>)

    /** Triggers dashboard view refresh. */
    fun refreshDashboard()

    /**
     * Shows dialog asking to send a resend invite or remove device.
     */
    fun showResendOrRemoveInviteDialog(familyMemberId: Int, careReceiverName: String, careReceiverEmail: String)

    /**
     * Shows dialog explaining data sharing was turned off for the care receiver.
     *
     * @param name Caregiver's name
     * @param isDismissible determines whether the dialog can be dismissed
     */
    fun showDataSharingTurnedOffDialog(name: String, isDismissible: Boolean)

    /**
     * Go to the [AmbientCgNewInviteReceiverValidateImeiFragment] fragment.
     *
     * @param imei of the device to be added.
     */
    fun goToIMEIConfirmationScreen(imei: String)

    // region  CG HOME SCREEN SETUP

    /** Navigate to [AmbientCareReceiverDetailInfoFragment]. */
    fun goToCareReceiverDetailsInfoFragment(familyMemberId: Int)

    /** Renders the "Let's get started" text on the screen. */
    fun showGetStartedText()

    /** Renders the "Get started" button on the screen. */
    fun showGetStartedButton()

    /** Renders the "Add profile" button on the screen. */
    fun showAddProfileButton()

    /** Renders the "No MetaMotion sensors detected" text on the screen. */
    fun showNoDevicesDetectedText()

    /** Shows progress bar for "Invite a Care Recipient" button. */
    fun showInviteCareRecipientProgressBar()

    /** Enables "Invite a Care Recipient" button. */
    fun enableInviteCareRecipientButton()

    /** Hides "Setup a Care Recipient" button. */
    fun hideSetupCareRecipientButton()

    /** Disables navigation bar for dashboard header*/
    fun disableHeaderNavigation()

    /** Enables navigation bar for dashboard header*/
    fun enableHeaderNavigation()

    /** Goes to [AmbientCreateLoginFlowActivity] to showcase flow to create a new Login for the Care Giver group. */
    fun goToGetStartedFragment()

    // endregion
}
