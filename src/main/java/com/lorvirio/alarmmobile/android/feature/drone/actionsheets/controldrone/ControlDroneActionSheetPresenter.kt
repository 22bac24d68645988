/*
 * Supplies the pages of the control-drone action sheet, one page per drone, each showing the drone
 * as a device row and, when the user may control it, two action buttons. getActionSheetModels maps
 * every DroneUiModel through a permission check into an ActionSheetModel, and getInitialPageIndex
 * opens the sheet on the current drone. The button listeners ask the view to send a result code
 * and dismiss, and when the result intent is prepared, the deviceId of the drone at the selected
 * index is added to it.
 */
package com.lorvirio.alarmmobile.android.feature.drone.actionsheets.controldrone

import android.content.Intent

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.drone.common.model.DroneUiModel
import com.lorvirio.alarmmobile.android.feature.drone.common.permission.ControlVideoDronePermissionChecker
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetButtonAdapterDelegate
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl

internal class ControlDroneActionSheetPresenter(
    alarmApplication: AlarmApplication,
    private val drones: List<DroneUiModel>,
    private val currentItemIndex: Int,
    private val controlVideoDronePermissionChecker: ControlVideoDronePermissionChecker,
) : AbstractActionSheetPresenter<AlarmNoClient>(
    alarmApplication
) {

    companion object {}

    override fun getActionSheetTitle(): Int =
        R.string.drone_control_drone_action_sheet_header

    override fun getAccessibilityTitlePair(): Pair<Int, Int> = Pair(R.string.drone_control_drone_action_sheet_title, R.string.drone_control_drone_dialog)

    // region AbstractActionSheetPresenter API

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    /**
     * Two delegates: one renders the DronePresentable device row, the other renders the
     * ActionSheetButtonModel buttons.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> {
        return listOf(
            DronePresentableAdapterDelegate(),
            ActionSheetButtonAdapterDelegate()
        )
    }

    override fun getActionSheetModels(): List<ActionSheetModel> {
        return drones.map { drone -> drone.toActionSheetModel() }
    }

    /**
     * Returned unchecked, so the caller is expected to pass a valid index into drones.
     */
    override fun getInitialPageIndex(): Int {
        return currentItemIndex
    }

    override fun prepareIntent(intent: Intent, selectedModelIndex: Int?) {
        super.prepareIntent(intent, selectedModelIndex)
        // A null index adds no extra, and getOrNull keeps an out-of-range index from throwing:
        // with two drones, index 3 leaves the intent with only what the superclass added.
        selectedModelIndex?.let { index ->
            drones.getOrNull(index)?.let { drone ->
                intent.putExtra("deviceId", drone.deviceId)
            }
        }
    }

    // endregion


    private fun DroneUiModel.toActionSheetModel(): ActionSheetModel {
        // Computed once per drone and reused for both the row's write permission and the button
        // list, so a drone without sufficient permission gets a page with its device row and no
        // buttons.
        val permitted = hasSufficientPermissions(controlVideoDronePermissionChecker)
        return ActionSheetModel(
            actionSheetItems = listOf(
                DronePresentable(
                    customerId = mAlarmApplication.selectedCustomerId,
                    presentableParams = PresentableParams(
                        hasWritePermission = permitted,
                        resources = ItemResourceUtils.getDroneResources(mAlarmApplication.context),
                    ),
                    droneItem = this
                )
            ),
            actionSheetButtons = if (permitted) listOf(createPoiButton(), createMissionButton()) else emptyList()
        )
    }

    /**
     * Accent-tinted button with gray text; unlike the mission button it does not use the
     * action-sheet primary colours.
     */
    private fun createPoiButton(): ActionSheetButtonModel {
        val context = mAlarmApplication.context
        return ActionSheetButtonModel(
            text = context.getString(R.string.drone_go_to_poi),
            textColor = getButtonTextColor(context, CommonUiR.color.gray_0),
            backgroundTint = getButtonBackgroundTint(context, R.color.branding_accent),
            isEnabled = true,
            // result code 10: go to point of interest
            listener = { view?.sendResultAndDismiss(10, false) }
        )
    }

    /**
     * Same shape as the POI button, but styled with the action-sheet primary text and background
     * colours.
     */
    private fun createMissionButton(): ActionSheetButtonModel {
        val context = mAlarmApplication.context
        return ActionSheetButtonModel(
            text = context.getString(R.string.drone_start_mission),
            textColor = getButtonTextColor(context, R.color.action_sheet_button_primary_text),
            backgroundTint = getButtonBackgroundTint(context, R.color.action_sheet_button_primary_background),
            isEnabled = true,
            // result code 12: start mission
            listener = { view?.sendResultAndDismiss(12, false) }
        )
    }
}
