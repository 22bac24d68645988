/*
 * Declares the presenter contract for the welcome screen: an AlarmPresenter bound to
 * WelcomeToMyCircleView and AlarmClient, plus a handler for the start-sharing tap.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.WelcomeToMyCircleView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface WelcomeToMyCirclePresenter: AlarmPresenter<WelcomeToMyCircleView, AlarmClient> {
    fun startSharingClicked()
}
