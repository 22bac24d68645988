/*
 * Declares what the action sheet presenter may ask of its view: navigation to a fragment,
 * dismissal with or without a result code, redraws with new models or buttons, the current page
 * and a confirmation snackbar. The presenter type is tied to ActionSheetPresenter for the same
 * client type.
 */
package com.lorvirio.alarmmobile.common.actionsheet.view

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.ActionSheetPresenter
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface BaseActionSheetView<C: AlarmClient>: AlarmView<ActionSheetPresenter<C>> {
    fun startNewFragment(fragment: AlarmFragment, addToBackStack: Boolean)
    fun dismiss()
    fun refresh(actionSheetModels: List<ActionSheetModel>)
    fun forceRedraw()
    /**
     * When delayed is true, ActionSheet waits before closing, and a touch on the sheet can cancel
     * that wait.
     */
    fun sendResultAndDismiss(
        resultCode: Int,
        delayed: Boolean
    )

    fun sendNegativeResultAndDismiss(
        delayed: Boolean
    )

    fun sendPositiveResultAndDismiss(
        delayed: Boolean
    )

    fun getCurrentPageIndex(): Int
    fun displayConfirmationSnackbar(@StringRes messageRes: Int, deviceName: String)
    fun updateButtons(actionSheetButtons: List<ActionSheetButtonModel>)
}
