/*
 * Declares the view contract for sharing an invite link, going to the dashboard and showing an
 * invite link ownership alert.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.FamilyMemberInviteInfoPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface FamilyMemberInviteInfoView : AlarmView<FamilyMemberInviteInfoPresenter> {
    fun shareInvite(inviteLink: String)
    fun goToDashboard()
    fun showInviteLinkOwnershipAlert()
}
