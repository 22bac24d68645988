/*
 * Sets out the calls the camera arming presenter makes on its screen. It can replace or remove
 * per-state rule sections, and updateRules uses isClipInfo to pick clip-limit content over rule
 * rows. It can also show or remove info panels, toggle the loading and polling indicators, open an
 * action sheet for a list position and report a failed rule state change.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.view

import com.lorvirio.alarmmobile.android.feature.cameraarming.actionsheet.CameraArmingActionSheetState
import com.lorvirio.alarmmobile.android.feature.cameraarming.presenter.CameraArmingPresenter
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.model.RvmRuleSectionItemUiModel
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.model.RvmRuleState
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CameraArmingView : AlarmView<CameraArmingPresenter> {
    fun updateRules(
        ruleUiModel: RvmRuleSectionItemUiModel,
        ruleState: RvmRuleState,
        isClipInfo: Boolean
    )

    fun removeRules(ruleState: RvmRuleState)

    fun removeFeatureInfo()

    fun showNoRulesAddedInfo()

    fun showFeatureInfo()

    fun showClipLimit()

    fun showPolling()

    fun stopPolling()

    fun showLoading()

    fun hideLoading()

    fun showBottomSheet(actionSheetState: CameraArmingActionSheetState, position: Int)

    fun showRuleStateChangeError()
}
