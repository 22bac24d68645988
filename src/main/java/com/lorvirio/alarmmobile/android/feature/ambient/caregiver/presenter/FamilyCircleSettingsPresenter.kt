/*
 * Declares the presenter contract for the family circle settings screen, which receives a
 * participant id when its view is created and removes a recipient in two steps, a click and then a
 * confirmation.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyCircleSettingsClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.FamilyCircleSettingsView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface FamilyCircleSettingsPresenter : AlarmPresenter<FamilyCircleSettingsView, FamilyCircleSettingsClient> {

    fun onRemoveRecipientConfirmed()
    fun onRemoveRecipientClicked()
    fun onViewCreated(familyCircleParticipantId: Int)
}
