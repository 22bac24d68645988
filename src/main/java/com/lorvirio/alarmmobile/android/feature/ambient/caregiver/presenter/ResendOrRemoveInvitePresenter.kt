/*
 * Presenter contract for the resend-or-remove invite screen, tying its view to a resend client and
 * exposing the resend tap handler.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.ResendInviteClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.ResendOrRemoveInviteView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface ResendOrRemoveInvitePresenter : AlarmPresenter<ResendOrRemoveInviteView, ResendInviteClient> {
    fun resendButtonClicked()
}
