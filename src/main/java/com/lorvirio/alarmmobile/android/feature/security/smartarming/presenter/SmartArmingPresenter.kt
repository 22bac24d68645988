/*
 * Defines the events the smart-arming screen reports to its presenter: turning either rule on or
 * off, tapping a rule to configure it, and the view finishing loading.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.presenter

import com.lorvirio.alarmmobile.android.feature.security.smartarming.client.SmartArmingClient
import com.lorvirio.alarmmobile.android.feature.security.smartarming.view.SmartArmingView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface SmartArmingPresenter : AlarmPresenter<SmartArmingView, SmartArmingClient> {
    fun onWakeUpToggleButtonClicked(enable: Boolean)
    fun onGoodnightToggleButtonClicked(enable: Boolean)
    fun onWakeUpRuleClicked()
    fun onGoodnightRuleClicked()
    fun onViewLoaded()
}
