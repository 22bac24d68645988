/*
 * Drives a one-page action sheet for renaming a camera, with a SetCameraNameItem text field and a
 * Save button. The item's view holder validates the input and calls back here. The presenter then
 * keeps the latest valid name in tempDeviceName and toggles isSaveButtonEnabled, and each toggle
 * rebuilds the buttons and pushes them to the view. Save starts disabled, so the name must first
 * be edited into a valid value. After that, Save or the keyboard Done action reports the name to
 * the listener and dismisses the sheet.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.setcameraname

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetButtonAdapterDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl

class SetCameraNameActionSheetPresenter(
    alarmApplication: AlarmApplication,
    private val listener: SetCameraNameActionSheetListener,
    private val currentCameraName: String
) : AbstractActionSheetPresenter<AlarmNoClient>(alarmApplication) {

    private var isSaveButtonEnabled: Boolean = false
    /**
     * The view's updateButtons is called only when the flag actually flips, so repeated valid
     * keystrokes do not rebuild the buttons.
     */
    private fun setSaveButtonEnabled(enabled: Boolean) {
        if (isSaveButtonEnabled != enabled) {
            isSaveButtonEnabled = enabled
            view?.updateButtons(getButtons())
        }
    }
    /**
     * Holds the most recent name that passed validation; an invalid edit leaves the earlier valid
     * name here but disables Save.
     */
    private var tempDeviceName: String = ""

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> = listOf(
        SetCameraNameItemAdapterDelegate(),
        ActionSheetButtonAdapterDelegate()
    )

    override fun getAccessibilityTitlePair(): Pair<Int, Int> = Pair(
        R.string.video_settings_device_overview_set_camera_name_action_sheet_title,
        R.string.video_settings_device_overview_set_camera_name_action_dialog
    )

    override fun getActionSheetTitle(): Int = R.string.device_name

    override fun getActionSheetModels(): List<ActionSheetModel> {
        // These local functions read presenter fields when they are called, so the item's
        // callbacks always see the current name and enabled state.
        fun handleCameraNameInputChanged(cameraName: String) {
            tempDeviceName = cameraName

            setSaveButtonEnabled(true)
        }

        fun handleInputDoneClick() {
            // Guards the keyboard Done path, which does not go through the button's isEnabled
            // flag.
            if (!isSaveButtonEnabled) return
            listener.onSetCameraNameSaveClicked(tempDeviceName)
            view?.sendPositiveResultAndDismiss(false)
        }

        fun handleInputError() {
            setSaveButtonEnabled(false)
        }

        return listOf(
            ActionSheetModel(
                actionSheetItems = listOf(
                    SetCameraNameItem(
                        initialCameraName = currentCameraName,
                        ::handleCameraNameInputChanged,
                        ::handleInputDoneClick,
                        ::handleInputError
                    )
                ),
                actionSheetButtons = getButtons()
            )
        )
    }

    /**
     * Built from isSaveButtonEnabled on every call, so both the first page and later updates show
     * the current state.
     */
    private fun getButtons(): List<ActionSheetButtonModel> = listOf(
        createSaveButton(isSaveButtonEnabled)
    )

    private fun createSaveButton(isEnabled: Boolean): ActionSheetButtonModel {
        val context = mAlarmApplication.context

        return ActionSheetButtonModel(
            text = context.getString(R.string.save),
            textColor = getButtonTextColor(context, R.color.action_sheet_button_primary_text),
            backgroundTint = getButtonBackgroundTint(context, R.color.action_sheet_button_primary_background),
            isEnabled = isEnabled,
            listener = {
                listener.onSetCameraNameSaveClicked(tempDeviceName)
                view?.sendPositiveResultAndDismiss(false)
            }
        )
    }

    override fun getInitialPageIndex(): Int = 0
}
