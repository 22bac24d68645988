/*
 * Declares the presenter contract for the caregiver card, tying CardAmbientCareGiverView to the
 * eligible-logins client and also handling care-receiver view clicks. It covers adding and
 * inviting care recipients, sending permission updates, starting the flow, removing a recipient by
 * participant id and deciding whether the card should refresh.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyCircleEligibleParticipantLoginsClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientAddFamilyCircleParticipantNavigationListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientCareReceiverViewClickListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.CardAmbientCareGiverView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetEligibleFamilyCircleParticipantLoginsResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CardAmbientCareGiverPresenter : AlarmPresenter<CardAmbientCareGiverView, FamilyCircleEligibleParticipantLoginsClient>,
    AmbientCareReceiverViewClickListener {

    fun onAddCareRecipientButtonClicked()

    fun onInviteCareRecipientButtonClicked(listener: AmbientAddFamilyCircleParticipantNavigationListener)

    fun sendPermissionUpdate()

    /**
     * Takes the same navigation listener type as the invite action, so the eligible-logins
     * response can be turned into navigation for that flow.
     */
    fun handleEligibleFamilyCircleParticipantLoginsResponse(
        response: GetEligibleFamilyCircleParticipantLoginsResponse,
        listener: AmbientAddFamilyCircleParticipantNavigationListener
    )

    fun deviceAlreadyRegisteredToExisting()

    fun onGetStartedButtonClicked()

    fun shouldRefreshCard(): Boolean

    fun onRemoveCareRecipientOptionSelected(participantId: Int)
}
