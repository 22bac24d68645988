/*
 * Runs the single-selection action sheet for choosing a drone mission. It supplies the mission
 * list, the title and accessibility strings, a list layout and the row delegate, and adds one
 * primary button below the rows. Mission rows are drawn by DroneMissionAdapterDelegate and the
 * button by ActionSheetButtonAdapterDelegate. Pressing the button tells the view to send a
 * positive result and dismiss the sheet.
 */
package com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectmission

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.SingleSelectionActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetButtonAdapterDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl

class DroneSelectMissionActionSheetPresenter(alarmApplication: AlarmApplication, missions: List<DroneMission>) : SingleSelectionActionSheetPresenter<DroneMission, DroneMissionAdapterDelegate.ViewHolder, AlarmNoClient>(alarmApplication = alarmApplication) {

    /**
     * Set once from the constructor and returned as-is by getItems, so missions appear in the
     * order they were passed in.
     */
    private var items: List<DroneMission> = missions

    override fun getItems(): List<DroneMission> = items

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    override fun getActionSheetTitle(): Int {
        return R.string.drone_select_mission
    }

    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(R.string.accessibility_drone_select_mission_action_sheet_title, R.string.accessibility_drone_select_mission_dialog)
    }

    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> {
        // Keeps the inherited delegates and adds the button delegate, so the model from
        // getActionSheetButtonModels has a delegate next to the mission rows.
        return super.getAdapterDelegates() + ActionSheetButtonAdapterDelegate()
    }

    override fun getSelectableItemAdapterDelegate(): DroneMissionAdapterDelegate {
        return DroneMissionAdapterDelegate()
    }

    override fun getActionSheetButtonModels(): List<ActionSheetButtonModel> {
        return listOf(createStartFlightButton())
    }

    override fun getActionSheetItemLayout(): ActionSheetModel.ItemLayout {
        return ActionSheetModel.ItemLayout.List
    }

    /**
     * The click asks the view to send a positive result and dismiss, passing false as given. If
     * getView returns null, the click does nothing.
     */
    private fun createStartFlightButton(): ActionSheetButtonModel {
        with(mAlarmApplication.context) {
            return ActionSheetButtonModel(
                text = getString(R.string.drone_request_flight),
                textColor = getButtonTextColor(this, R.color.action_sheet_button_primary_text),
                backgroundTint = getButtonBackgroundTint(this, R.color.action_sheet_button_primary_background),
                isEnabled = true,
                listener = { view ->
                    getView()?.sendPositiveResultAndDismiss(false)
                }
            )
        }
    }
}
