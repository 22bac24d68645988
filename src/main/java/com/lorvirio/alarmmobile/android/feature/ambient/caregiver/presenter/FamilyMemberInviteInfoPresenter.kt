/*
 * Declares the actions an invite-info screen reports to its presenter: sharing an invite for a
 * given care receiver id, going to the dashboard, cancelling and going back. It is typed to that
 * screen's view and client.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyMemberInviteInfoClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.FamilyMemberInviteInfoView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface FamilyMemberInviteInfoPresenter :
    AlarmPresenter<FamilyMemberInviteInfoView, FamilyMemberInviteInfoClient> {

    fun onShareInviteButtonClicked(careReceiverId: Int)

    fun onGoToDashboardButtonClicked()

    fun onCancelButtonClicked()

    fun onBackButtonClicked()
}
