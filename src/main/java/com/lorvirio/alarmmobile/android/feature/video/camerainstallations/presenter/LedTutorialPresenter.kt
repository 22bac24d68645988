package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Handles the LED tutorial screen's next and additional-information actions.
 */
interface LedTutorialPresenter : AlarmPresenter {
    fun onNextClicked()
    fun onAdditionalLedInformationClicked()
}
