/*
 * Shows a single-selection action sheet of thermostat setting rows, laid out as a list under the
 * mode title, with one Apply button below them. The shared single-selection base class gets the
 * rows from getItems, draws them with a new ThermostatActionSheetAdapterDelegate, and adds the
 * button models returned here. Once the view has been created, the row at selectedIndex is
 * preselected. Tapping Apply calls sendPositiveResultAndDismiss(false) on the view, and
 * createClient gives the base class a ThermostatClientImpl bound to this presenter.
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
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

/**
 * Presenter for getting thermostat mode selection from user.
 */
class ThermostatModeSettingActionSheetPresenter(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private var items: List<ThermostatActionSheetSettingRowItemModel>,
    private val selectedIndex: Int
) : SingleSelectionActionSheetPresenter<ThermostatActionSheetSettingRowItemModel,
        ThermostatActionSheetAdapterDelegate.ViewHolder, ThermostatClient>(alarmApplication, msaManager, requestProcessor) {

    override fun getItems(): List<ThermostatActionSheetSettingRowItemModel> {
        return items
    }

    override fun getSelectableItemAdapterDelegate(): ThermostatActionSheetAdapterDelegate {
        return ThermostatActionSheetAdapterDelegate()
    }

    override fun getActionSheetButtonModels(): List<ActionSheetButtonModel> {
        return getThermostatModeActionSheetButtons()
    }

    override fun getActionSheetItemLayout(): ActionSheetModel.ItemLayout {
        return ActionSheetModel.ItemLayout.List
    }

    /**
     * Adds an ActionSheetButtonAdapterDelegate to the base class's delegates, so the Apply button
     * model from getActionSheetButtonModels has a delegate to draw it next to the selectable rows.
     */
    override fun getAdapterDelegates() =
        super.getAdapterDelegates() + ActionSheetButtonAdapterDelegate()

    override fun getAccessibilityTitlePair() = Pair(
        R.string.accessibility_thermostat_mode_action_sheet_title,
        R.string.accessibility_thermostat_mode_dialog_title)

    override fun getActionSheetTitle() = R.string.mode

    /**
     * Passes this presenter and true, the same arguments the malfunction presenter in this package
     * uses for its client.
     */
    override fun createClient(): ThermostatClient {
        return ThermostatClientImpl(mAlarmApplication, mRequestProcessor, this, true)
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // This runs after super.onViewCreated(), so the base class sets up its view before the
        // selection is applied. selectedIndex is passed on as given, with no range check here.
        setSelectedItem(selectedIndex)
    }

    /**
     * Returns an empty list when there is no view or no context, and otherwise a list holding only
     * the Apply button.
     */
    private fun getThermostatModeActionSheetButtons(): List<ActionSheetButtonModel> {
        val actionSheetButtonModels = ArrayList<ActionSheetButtonModel>()
        // The view may be absent. An absent view then gives a null context.
        val actionSheetView = view
        val context = actionSheetView?.viewContext

        context?.let {
            actionSheetButtonModels.add(
                ActionSheetButtonModel(
                    text = context.getString(R.string.thermostat_setting_action_sheet_apply_button_text),
                    textColor = getButtonTextColor(context, R.color.action_sheet_button_primary_text),
                    backgroundTint = getButtonBackgroundTint(
                        context,
                        R.color.action_sheet_button_primary_background),
                    isEnabled = true,
                    listener = {
                        view?.run {
                            // The lambda reads view again when the button is tapped rather than
                            // reusing actionSheetView. If the view is gone by then, nothing
                            // happens.
                            sendPositiveResultAndDismiss(false)
                        }
                    }))
        }

        return actionSheetButtonModels
    }
}
