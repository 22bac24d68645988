/*
 * Declares the callbacks that the practice screen forwards to its presenter: the hold timer
 * finishing, the button being pressed and the button being released, paired with AlarmNoClient.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.LetsPracticeView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 *
 * Lets Practice noonlight generation screen Presenter.
 */
interface LetsPracticePresenter: AlarmPresenter<LetsPracticeView, AlarmNoClient> {
    fun onHoldTimerFinished()
    fun onNoonlightButtonPressed()
    fun onNoonlightButtonReleased()
}
