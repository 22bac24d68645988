/*
 * Contract for a setup-complete presenter: an invite button and a dashboard button, on top of the
 * shared presenter lifecycle for a FamilyCircleManagerSetupCompleteView and an
 * AmbientOnboardingClient.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientOnboardingClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.FamilyCircleManagerSetupCompleteView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface FamilyCircleManagerSetupCompletePresenter : AlarmPresenter<FamilyCircleManagerSetupCompleteView, AmbientOnboardingClient> {
    fun sendInviteButtonClicked()
    fun goToDashboardButtonClicked()
}
