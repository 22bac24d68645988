package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareRecipientsPresenterV2
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * View for card layout to display up to two Care Recipients user information on a
 * single card layout view.
 */
interface AmbientCareRecipientsViewV2 : AlarmView<AmbientCareRecipientsPresenterV2> {

    /**
     * Shows dialog asking to send a resend invite or remove device.
     * @param familyMemberId Ambient family member id
     * @param careReceiverName Name to display in the dialog.
     * @param careReceiverEmail Email to display in the dialog.
     */
    fun showResendOrRemoveInviteDialog(familyMemberId: Int, careReceiverName: String, careReceiverEmail: String)

    /**
     * Shows dialog explaining data sharing was turned off for the care receiver.
     * @param name Caregiver's name
     * @param isDismissible determines whether the dialog can be dismissed
     */
    fun showDataSharingTurnedOffDialog(name: String, isDismissible: Boolean = false)

    /** Navigate to [AmbientCareReceiverDetailInfoFragment] */
    fun goToCareReceiverDetailsInfoFragment(familyMemberId: Int)

    /**
     * Go to the [AmbientCgNewInviteReceiverValidateImeiFragment] fragment.
     * @param imei of the device to be added.
     */
    fun goToIMEIConfirmationScreen(imei: String)

    /** Navigates to [AmbientCgNewInviteFinishFragment]. */
    fun goToInviteNew()

    /** Navigates to [AmbientCreateLoginFlowActivity]. */
    fun goToInviteExisting()

    /**
     * Shows [AmbientCgOnboardingRavenNotPossibleDialogEnrolled] dialog indicating that user is not allowed into
     * Ambient.
     */
    fun showOnboardingNotPossibleDialog()

    /**
     * Goes to [AmbientCgOnboardCreateCgProfileFragment] to allow users to create a personalized experience.
     */
    fun goToCreateMyProfile()

    /**
     * Goes to [AmbientCgFinishSetupFragment].
     * @param isEligibleForAnnualBatteryReminder True if the current user is eligible for annual battery reminder.
     * */
    fun goToFinishSetup(isEligibleForAnnualBatteryReminder: Boolean)
}
