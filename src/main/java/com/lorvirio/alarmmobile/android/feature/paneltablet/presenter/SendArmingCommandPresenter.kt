package com.lorvirio.alarmmobile.android.feature.paneltablet.presenter

import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.SendArmingCommandView
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * The type arguments tie this presenter to SendArmingCommandView as its view and ArmingClient as
 * its client.
 */
interface SendArmingCommandPresenter : AlarmPresenter<SendArmingCommandView, ArmingClient> {

    /**
     * Disarm button was clicked by the user
     */
    fun onClickButtonDisarm()

    /**
     * Cancel button was clicked by the user
     */
    fun onClickCancelButton()

    /**
     * Time out happened waiting for the disarm command
     */
    fun onDisarmCommandTimeout()

    /**
     * Animation of the max length message view ended
     */
    fun onCodeMaxLengthReachedMessageViewAnimationEnd()

    /**
     * Code input value changed
     */
    fun onCodeValueChanged(newValue: String)

    /**
     * Max number of chars was reached on code input
     */
    fun onCodeValueMaxLengthReached()

    /**
     * View owner has closed
     */
    fun onArmingViewClosed()

    /**
     * Count down expired
     */
    fun onCountDownFinish()
}
