/*
 * Declares the welcome screen's two button actions on top of the shared presenter contract for an
 * AmbientWelcomeView and a plain AlarmClient.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientWelcomeView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AmbientWelcomePresenter : AlarmPresenter<AmbientWelcomeView, AlarmClient> {
    fun continueButtonClicked()
    fun skipButtonClicked()
}
