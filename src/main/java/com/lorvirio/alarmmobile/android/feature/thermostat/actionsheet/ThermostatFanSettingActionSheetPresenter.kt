/*
 * Drives the fan setting action sheet. The caller supplies the prepared rows and the index to
 * preselect, and the single-selection base class shows them through
 * ThermostatActionSheetAdapterDelegate. The sheet adds one apply button, drawn by an extra button
 * delegate, which sends a positive result and closes the sheet. The selection is applied in
 * onViewCreated after the base setup, and the thermostat client comes from createClient.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClientImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.SingleSelectionActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetButtonAdapterDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

/**
 * items and selectedIndex are stored unchanged; selectedIndex is passed straight to
 * setSelectedItem once the view has been created.
 */
class ThermostatFanSettingActionSheetPresenter(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val items: List<ThermostatActionSheetSettingRowItemModel>,
    private val selectedIndex: Int,
) : SingleSelectionActionSheetPresenter<ThermostatActionSheetSettingRowItemModel, ThermostatActionSheetAdapterDelegate.ViewHolder, ThermostatClient>(
        alarmApplication,
        msaManager,
        requestProcessor,
    ) {
    override fun getItems(): List<ThermostatActionSheetSettingRowItemModel> = items

    override fun getSelectableItemAdapterDelegate(): ThermostatActionSheetAdapterDelegate {
        return ThermostatActionSheetAdapterDelegate()
    }

    override fun getActionSheetButtonModels(): List<ActionSheetButtonModel> {
        return getThermostatFanActionSheetButtons()
    }

    override fun getActionSheetItemLayout(): ActionSheetModel.ItemLayout {
        return ActionSheetModel.ItemLayout.List
    }

    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> {
        // Keeps the base delegates and appends the button delegate so the apply button model can
        // be shown in the same list.
        return super.getAdapterDelegates().plus(ActionSheetButtonAdapterDelegate())
    }

    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(
            R.string.accessibility_thermostat_fan_action_sheet_title,
            R.string.accessibility_thermostat_fan_dialog_title,
        )
    }

    override fun getActionSheetTitle(): Int {
        return R.string.fan
    }

    override fun createClient(): ThermostatClient {
        // The presenter passes itself to the client it creates.
        return ThermostatClientImpl(mAlarmApplication, mRequestProcessor, this, true)
    }

    override fun onViewCreated() {
        // The base class runs first, so the preselection is applied after its view setup.
        super.onViewCreated()
        this.setSelectedItem(selectedIndex)
    }

    private fun getThermostatFanActionSheetButtons(): List<ActionSheetButtonModel> {
        val result = ArrayList<ActionSheetButtonModel>()
        // Copied into a local so Kotlin can smart-cast it, since the view property may be null or
        // may change.
        val view = view
        if (view != null) {
            // With no view or no context the result stays empty and the sheet has no buttons.
            view.viewContext?.let {
                val buttonText = it.getString(R.string.thermostat_setting_action_sheet_apply_button_text)
                val buttonTextColor = getButtonTextColor(it, R.color.action_sheet_button_primary_text)
                val buttonBackgroundTint = getButtonBackgroundTint(it, R.color.action_sheet_button_primary_background)

                result.add(
                    ActionSheetButtonModel(
                        buttonText,
                        buttonTextColor,
                        buttonBackgroundTint,
                        true,
                    ) {
                        // Reads view again at click time instead of using the captured local, so
                        // nothing happens if the view is gone by then.
                        this@ThermostatFanSettingActionSheetPresenter.view
                            ?.sendPositiveResultAndDismiss(false)
                    },
                )
            }
        }

        return result
    }
}
