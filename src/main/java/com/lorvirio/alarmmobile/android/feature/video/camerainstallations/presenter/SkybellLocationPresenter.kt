package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * A presenter that launches the naming page once the install location is chosen.
 */
interface SkybellLocationPresenter : AlarmPresenter {
    /**
     * isInstalled is passed through unchanged to the naming page.
     */
    fun installLocationClicked(isInstalled: Boolean)
}
