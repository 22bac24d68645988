/*
 * Builds a single-selection action sheet for choosing a thermostat programming setting, showing
 * the given rows with two buttons below them. The overridden hooks give the base presenter its
 * rows, adapter delegates, buttons, title and list layout. The button list is rebuilt into one
 * shared field each time it is requested. Once the view is created, the row at the passed index is
 * marked as selected. One button opens the schedules screen for this thermostat id and closes the
 * sheet; the other sends a positive result and closes it.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClientImpl
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.ThermostatSchedulesFragment
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.SingleSelectionActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetButtonAdapterDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

class ThermostatProgrammingSettingActionSheetPresenter(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private var items: MutableList<ThermostatActionSheetSettingRowItemModel>,
    private val selectedIndex: Int,
    private val thermostatId: Int
) : SingleSelectionActionSheetPresenter<ThermostatActionSheetSettingRowItemModel, ThermostatActionSheetAdapterDelegate.ViewHolder, ThermostatClient>(
    alarmApplication, msaManager, requestProcessor)
{

    /**
     * This one list is reused on every request, so the list returned earlier is the same object
     * that a later call clears and refills.
     */
    private val buttons = ArrayList<ActionSheetButtonModel>()

    override fun getItems(): MutableList<ThermostatActionSheetSettingRowItemModel> {
        return items
    }

    override fun getSelectableItemAdapterDelegate(): ThermostatActionSheetAdapterDelegate {
        return ThermostatActionSheetAdapterDelegate()
    }

    override fun getActionSheetButtonModels(): List<ActionSheetButtonModel> {
        return getThermostatProgrammingActionSheetButtons()
    }

    override fun getActionSheetItemLayout(): ActionSheetModel.ItemLayout {
        return ActionSheetModel.ItemLayout.List
    }

    /**
     * Adds a button delegate after the base delegates, so the button models can be drawn next to
     * the rows.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> {
        val delegateList = super.getAdapterDelegates().toMutableList()
        delegateList.add(ActionSheetButtonAdapterDelegate())
        return delegateList
    }

    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(
            R.string.accessibility_thermostat_schedule_action_sheet_title,
            R.string.accessibility_thermostat_schedule_dialog_title
        )
    }

    override fun getActionSheetTitle(): Int {
        return R.string.schedule
    }

    override fun createClient(): ThermostatClient {
        return ThermostatClientImpl(mAlarmApplication, mRequestProcessor, this, true)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Selects the row at the constructor's selectedIndex after the base view setup has
        // finished.
        setSelectedItem(selectedIndex)
    }

    private fun getThermostatProgrammingActionSheetButtons() : List<ActionSheetButtonModel> {
        // Clearing first keeps buttons from being added twice when the models are requested more
        // than once.
        buttons.clear()

        // The call order sets the button order: manage schedules first, apply second. If the view
        // is not a BaseActionSheetView or has no context, that button is left out, so the list can
        // be empty.
        setupManageSchedulesButton()
        setupApplySettingButton()

        return buttons
    }

    private fun setupApplySettingButton() {
        (view as? BaseActionSheetView<*>)?.viewContext?.let { context ->
            buttons.add(ActionSheetButtonModel(
                text = context.getString(R.string.thermostat_setting_action_sheet_apply_button_text),
                textColor = getButtonTextColor(context, R.color.action_sheet_button_primary_text),
                backgroundTint = getButtonBackgroundTint(context, R.color.action_sheet_button_primary_background),
                isEnabled = true) {
                // Apply sends the positive result and closes the sheet; if no view is attached,
                // the click does nothing.
                view?.sendPositiveResultAndDismiss(false)
            })
        }
    }

    private fun setupManageSchedulesButton() {
        (view as? BaseActionSheetView<*>)?.viewContext?.let { context ->
            buttons.add(ActionSheetButtonModel(
                text = context.getString(R.string.thermostat_manage_schedules_button_text),
                textColor = getButtonTextColor(context, R.color.adc_accent_blue),
                backgroundTint = getButtonBackgroundTint(context, R.color.transparent),
                isEnabled = true) {
                view?.let {
                    // The schedules fragment goes onto the back stack before the sheet is
                    // dismissed.
                    it.startNewFragment(ThermostatSchedulesFragment.newInstance(thermostatId), addToBackStack = true)
                    it.dismiss()
                }
            })
        }
    }
}
