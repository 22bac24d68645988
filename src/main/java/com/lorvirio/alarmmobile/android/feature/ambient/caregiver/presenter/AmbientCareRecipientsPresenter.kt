package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareRecipientsClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientCareReceiverViewClickListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareRecipientsView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Also extends the card click listener, so this presenter receives care receiver card clicks
 * directly.
 */
interface AmbientCareRecipientsPresenter : AlarmPresenter<AmbientCareRecipientsView, AmbientCareRecipientsClient>,
AmbientCareReceiverViewClickListener {
    /**
     * Callback when add care receiver button is clicked
     */
    fun onAddCareRecipientButtonClicked()

    /**
     * Callback used to remove care recipient from the care recipient card in triple dot option
     *
     * @param position position of the clicked care recipient card
     */
    fun onRemoveCareRecipientOptionSelected(position: Int)

    /**
     * Callback used to send permission update request
     */
    fun sendPermissionUpdate()
}
