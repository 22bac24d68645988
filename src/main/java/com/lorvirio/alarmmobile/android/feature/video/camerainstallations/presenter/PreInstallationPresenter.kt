package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PreInstallationView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Presenter for the pager of pre-installation steps. It decides for each page whether the user may
 * swipe.
 */
interface PreInstallationPresenter : AlarmPresenter<PreInstallationView, AlarmNoClient> {
    /**
     * called when a new page is selected on the view pager
     *
     * @param position the position of the item selected
     */
    fun handleOnPageSelected(position: Int)
}
