/*
 * Declares the presenter actions behind a view for the LED tutorial: moving on to the next step
 * and opening additional LED information.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.LedTutorialView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface LedTutorialPresenter : AlarmPresenter<LedTutorialView, AlarmNoClient> {
    fun onNextClicked()
    fun onAdditionalLedInformationClicked()
}
