/*
 * Declares the presenter contract for the camera-arming screen, tying CameraArmingView to
 * CameraArmingClient through AlarmPresenter. Rule actions take the current RvmRuleState as an
 * argument instead of reading it from the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.presenter

import com.lorvirio.alarmmobile.android.feature.cameraarming.client.CameraArmingClient
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RvmRule
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.CameraArmingView
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.model.RvmRuleState
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CameraArmingPresenter : AlarmPresenter<CameraArmingView, CameraArmingClient> {
    /**
     * checked is the checkbox's new value, matching the (RvmRule, Boolean) callback the rule rows
     * report.
     */
    fun onRuleChecked(state: RvmRuleState, rule: RvmRule, checked: Boolean)
    fun onSelectAllRulesClicked(state: RvmRuleState)
    fun onRuleButtonClicked(state: RvmRuleState)
    fun onFeatureInfoDismissed()
    fun disarmRules(state: RvmRuleState, onScheduleLimit: Int)
    fun resumeRules(state: RvmRuleState)
}
