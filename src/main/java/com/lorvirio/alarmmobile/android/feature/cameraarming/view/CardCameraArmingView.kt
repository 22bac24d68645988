/*
 * Sets out the calls a card-sized arming view takes from its presenter: loaded content or a
 * polling state, both as ArmingCardViewState variants, plus loading, an action sheet built from an
 * arming state, and an error.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.view

import com.lorvirio.alarmmobile.android.feature.cameraarming.actionsheet.CameraArmingActionSheetState
import com.lorvirio.alarmmobile.android.feature.cameraarming.presenter.CardCameraArmingPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CardCameraArmingView : AlarmView<CardCameraArmingPresenter> {
    fun showCustomerArmingState(state: ArmingCardViewState.Content)

    fun showPolling(state: ArmingCardViewState.Polling)

    fun showLoading()

    fun showBottomSheet(armingState: CameraArmingActionSheetState)

    fun showArmingError()
}
