/*
 * Drives a one-page confirmation action sheet for removing a device, with the RemoveDeviceItem
 * warning row and a single Delete button on that page. The base presenter receives the delegates
 * that render those rows, the title and accessibility strings, and page index 0 as the starting
 * page. Confirmation leaves only through the listener given to the constructor. The presenter
 * itself removes nothing and keeps no state.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.removedevice

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetButtonAdapterDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl

class RemoveDeviceActionSheetPresenter(
    alarmApplication: AlarmApplication,
    private val listener: RemoveDeviceActionSheetListener
) : AbstractActionSheetPresenter<AlarmNoClient>(alarmApplication) {

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    /**
     * One delegate for each kind of row on the page: the warning item and the action sheet
     * buttons.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> = listOf(
        RemoveDeviceItemAdapterDelegate(),
        ActionSheetButtonAdapterDelegate()
    )

    override fun getAccessibilityTitlePair(): Pair<Int, Int> = Pair(
        R.string.video_settings_device_overview_remove_device_action_sheet_title,
        R.string.video_settings_device_overview_remove_device_dialog
    )

    override fun getActionSheetTitle(): Int = R.string.video_settings_device_overview_remove_device_title

    override fun getActionSheetModels(): List<ActionSheetModel> {
        return listOf(
            ActionSheetModel(
                actionSheetItems = listOf(RemoveDeviceItem),
                actionSheetButtons = listOf(createOKButton())
            )
        )
    }

    private fun createOKButton(): ActionSheetButtonModel {
        val context = mAlarmApplication.context

        return ActionSheetButtonModel(
            text = context.getString(R.string.delete),
            textColor = getButtonTextColor(context, R.color.action_sheet_button_primary_text),
            backgroundTint = getButtonBackgroundTint(context, R.color.action_sheet_button_primary_background),
            isEnabled = true,
            listener = {
                listener.onRemoveDeviceConfirmed()
                view?.sendPositiveResultAndDismiss(false)
            }
        )
    }

    override fun getInitialPageIndex(): Int = 0
}
