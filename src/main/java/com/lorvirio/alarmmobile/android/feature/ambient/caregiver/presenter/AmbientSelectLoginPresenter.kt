/*
 * Declares the contract for the login-selection presenter. It is the generic view/client presenter
 * over the eligible-participant-logins client, plus the select-login listener and one
 * action-button event.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyCircleEligibleParticipantLoginsClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientSelectLoginListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientSelectLoginView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AmbientSelectLoginPresenter : AlarmPresenter<AmbientSelectLoginView, FamilyCircleEligibleParticipantLoginsClient>,
        AmbientSelectLoginListener {
    fun onActionButtonClicked()
}
