/*
 * Declares the view contract that ResendOrRemoveInvitePresenter uses to move on once a resend is
 * done.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.ResendOrRemoveInvitePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface ResendOrRemoveInviteView : AlarmView<ResendOrRemoveInvitePresenter> {
    fun goToResendDone()
}
