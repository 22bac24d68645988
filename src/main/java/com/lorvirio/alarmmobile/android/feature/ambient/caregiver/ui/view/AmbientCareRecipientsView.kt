package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientAddFamilyCircleParticipantNavigationListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientCardItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareRecipientsPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * View for card layout to display upto two Care Recipients user information on a
 * single card layout view.
 */
interface AmbientCareRecipientsView :
    AlarmView<AmbientCareRecipientsPresenter>,
    AmbientAddFamilyCircleParticipantNavigationListener,
    FamilyCircleFinishSetupView {
    /**
     * Show loading spinner on screen.
     */
    fun showLoading()

    /**
     * Update the care recipients list.
     *
     * @param cardItemList to be showed.
     */
    fun updateCareRecipientsList(cardItemList: List<AmbientCardItem>)

    /**
     * Show dialog asking to send a resend invite or remove device.
     */
    fun showResendOrRemoveInviteDialog(familyMemberId: Int, careReceiverName: String, careReceiverEmail: String)

    /**
     * Show dialog explaining data sharing was turned off for the care receiver.
     * @param name
     * @param isDismissible
     */
    fun showDataSharingTurnedOffDialog(name: String, isDismissible: Boolean)

    /** Shows the Add Care Recipient dialog button. */
    fun showAddCareRecipientButton()

    /** Enables the Add Care Recipient dialog button. */
    fun enableAddCareRecipientButton()

    /** Shows the progress bar of the Add Care Recipient dialog button. */
    fun showAddCareRecipientProgressBar()

    /** Renders the "No MetaMotion sensors detected" text on the screen. */
    fun showNoDevicesDetected()

    /** Navigate to [AmbientCareReceiverDetailInfoFragment] */
    fun goToCareReceiverDetailsInfoFragment(familyMemberId: Int)

    /**
     * Go to the [AmbientCgNewInviteReceiverValidateImeiFragment] fragment.
     *
     * @param imei of the device to be added.
     */
    fun goToIMEIConfirmationScreen(imei: String)
}
