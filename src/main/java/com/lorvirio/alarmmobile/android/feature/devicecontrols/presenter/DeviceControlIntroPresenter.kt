package com.lorvirio.alarmmobile.android.feature.devicecontrols.presenter

import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.view.DeviceControlIntroView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Presenter for the device controls intro screen, whose only user action is the Get Started
 * button.
 */
interface DeviceControlIntroPresenter : AlarmPresenter<DeviceControlIntroView, AlarmNoClient> {

    /**
     * Called when view fires callback to say user clicked the
     * Get Started button.
     *
     */
    fun getStartedButtonClicked()
}
