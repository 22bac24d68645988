package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2

/**
 * Presenter for the camera installation wizard and settings flow
 *
 */
interface VerifyStatusLedPresenterV2 : BaseInstallationPresenterV2 {

    /**
     * Should be called when the troubleshoot button is clicked.
     */
    fun onTroubleshootButtonClicked()

    /**
     * Should be called when the next button is clicked.
     */
    fun onNextButtonClicked()
}
