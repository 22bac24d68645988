package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SkybellLocationView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * A presenter that launches the naming page once the install location is chosen.
 */
interface SkybellLocationPresenter : AlarmPresenter<SkybellLocationView, AlarmNoClient> {
    /**
     * isInstalled is passed through unchanged to the naming page.
     */
    fun installLocationClicked(isInstalled: Boolean)
}
