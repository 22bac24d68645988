package com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClientImpl
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatRequestBuilderDependencyProvider
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatResourcesCache
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.TroubleshootWebViewFragment
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSimpleDeviceModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * The presenter class for the malfunction action sheet.
 *
 * @property provider The provider that gives us access to request builders.
 * @property currentItemIdx The index into the item list of the initially displayed item.
 * @property thermostatPresentables the list of thermostat display items for the current customer.
 * @property thermostatPresentablesInMalfunction the list of thermostat display items for the current customer that are in malfunction.
 * @param alarmApplication The application context.
 * @param msaManager The Multi System Access (MSA) manager that controls displaying devices for multiple systems.
 * @param requestProcessor The request processor to use.
 */
class ThermostatMalfunctionActionSheetPresenter(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val provider: ThermostatRequestBuilderDependencyProvider,
    private var currentItemIdx: Int,
    private var thermostatPresentables: ArrayList<ThermostatPresentable>)
    : AbstractActionSheetPresenter<ThermostatClient>(alarmApplication, msaManager, requestProcessor)
{
    /**
     * Filtered once at construction. Later only onUpdate replaces this list, while
     * thermostatPresentables keeps its construction-time contents.
     */
    private var thermostatPresentablesInMalfunction: ArrayList<ThermostatPresentable> =
        ArrayList(thermostatPresentables.filter { it.isInMalfunction })

    override fun prepareIntent(intent: Intent, param: Int?) {
        param?.let {
            // param indexes the malfunction list, but the extra must index the full list. For
            // example, malfunction item 1 may sit at position 4 of the full list. An out-of-range
            // param throws, and an item missing from the full list yields -1.
            val indexOfTarget =
                thermostatPresentables.indexOf(thermostatPresentablesInMalfunction[it])
            intent.putExtra("EXTRA_ACTION_SHEET_CURRENT_PAGE", indexOfTarget)
        }
    }

    override fun getAccessibilityTitlePair() = Pair(
        R.string.accessibility_thermostat_offline_action_sheet_title,
        R.string.accessibility_thermostat_offline_dialog_title)

    override fun getActionSheetModels(): List<ActionSheetModel> =
        getActionSheetModels(thermostatPresentablesInMalfunction)

    /**
     * Builds one page per malfunctioning thermostat, so an empty list yields no pages.
     */
    private fun getActionSheetModels(list: ArrayList<ThermostatPresentable>): List<ActionSheetModel> =
        list.map {
            ActionSheetModel(
                getActionSheetItems(it),
                getActionSheetFeatureSpecificButtonModels(it))
        }

    override fun <T : BaseResponse?> onUpdate(response: T, params: Bundle) {
        super.onUpdate(response, params)

        // Only a thermostat list response rebuilds the pages. Other responses just reach the base
        // class.
        if (response is GetThermostatsListResponse) {
            // Presentables are rebuilt with the current write permission so that button states
            // follow it. Only malfunctioning thermostats are kept.
            thermostatPresentablesInMalfunction = ThermostatResourcesCache
                .getThermostatPresentableListCreator(
                    mAlarmApplication,
                    hasSufficientPermissions(ThermostatsWritePermissionChecker()))
                .createPresentableList(
                    response.thermostatsList.filter { it.isInMalfunction })

            view?.refresh(
                getActionSheetModels(thermostatPresentablesInMalfunction)
            )
        }
    }

    /**
     * Once polling starts, buttons must reflect the polling state. The reconnect button turns
     * disabled, so models are rebuilt and the sheet is redrawn.
     */
    override fun onPollingStarted(params: Bundle) {
        super.onPollingStarted(params)
        // The view may already be gone by the time control reaches this
        // method, so every access to it is null-safe.
        view?.refresh(
            getActionSheetModels()
        )
        view?.forceRedraw()
    }

    /**
     * The reconnect click moves this to the reconnected device's position in the malfunction list,
     * so the next display opens on that page.
     */
    override fun getInitialPageIndex(): Int = currentItemIdx

    override fun createClient(): ThermostatClient =
        ThermostatClientImpl(mAlarmApplication, mRequestProcessor, this, true)

    /**
     * Constructs the item list used to populate the ActionSheet view.
     * The list contains a single ActionSheetSimpleDeviceModel for the given device.
     *
     * @param presentable the current item being displayed in the Action Sheet.
     * @return the list containing the items to be displayed.
     */
    private fun getActionSheetItems(presentable: ThermostatPresentable): List<Any> {
        return listOf(ActionSheetSimpleDeviceModel(presentable))
    }

    /**
     * Constructs the list containing the feature specific button models to display on the Actionsheet.
     * The buttons can differ based on what features are applicable for the given device
     *
     * @param presentable the current item being displayed in the Action Sheet.
     * @return the list of ActionSheetButtonModels to be displayed, excluding buttons common to all.
     * Action Sheets.
     */
    private fun getActionSheetFeatureSpecificButtonModels(presentable: ThermostatPresentable): List<Any> {
        // Without a view context no strings or colours can be resolved. In that case the page gets
        // no buttons at all.
        view?.viewContext?.let {
            val actionSheetButtonModels = ArrayList<Any>()

            // Reconnect is disabled while the device is already polling.
            val inPolling = presentable.isDevicePolling
            val deviceName = presentable.deviceDescription
            actionSheetButtonModels.add(
                createReconnectModel(
                    it,
                    inPolling,
                    presentable.id,
                    deviceName
                )
            )

            // Troubleshoot is offered only for the offline trouble condition. Other malfunctions
            // get the reconnect button alone.
            if (presentable.troubleConditionType == THERMOSTAT_OFFLINE_TROUBLECONDITION_TYPE) {
                actionSheetButtonModels.add(createTroubleshootModel(it, presentable.id))
            }

            return actionSheetButtonModels
        }

        return emptyList()
    }

    // Builds a model for the reconnect button.
    private fun createReconnectModel(
        context: Context,
        inPolling: Boolean,
        devId: Int,
        deviceName: String) =
        ActionSheetButtonModel(
            text = context.getString(R.string.reconnect),
            textColor = getButtonTextColor(context, android.R.color.white),
            backgroundTint = getButtonBackgroundTint(
                context,
                R.color.action_sheet_reconnection_button_color),
            isEnabled = mMsaManager.hasSufficientPermissions(ThermostatsWritePermissionChecker()) && !inPolling,
            listener = {
                val thermostatRequestBuilder =
                    provider.provideThermostatRequestBuilder(
                        mAlarmApplication.selectedCustomerId, devId)
                val thermostatRequestListenerBuilder =
                    provider.provideThermostatRequestListenerBuilder()

                // Trigger a call to begin polling for the device.
                client?.getLatestThermostatStatus(
                    thermostatRequestBuilder,
                    thermostatRequestListenerBuilder,
                    mMsaManager)

                currentItemIdx = thermostatPresentablesInMalfunction.indexOfFirst {
                    // Remembers the reconnected device's page for getInitialPageIndex.
                    it.id == devId }

                // The device is not in the malfunction list.
                if (currentItemIdx == -1) {
                    // Falls back to the first page so the initial page index is never -1.
                    currentItemIdx = 0
                }

                view?.run {
                    // The snackbar is shown before dismissing, while the view is still available.
                    displayConfirmationSnackbar(R.string.accessibility_reconnecting, deviceName)
                    sendPositiveResultAndDismiss(true)
                }
            })

    // Builds a model for the troubleshoot button.
    private fun createTroubleshootModel(context: Context, devId: Int) =
        ActionSheetButtonModel(
            text = context.getString(R.string.troubleshoot),
            textColor = getButtonTextColor(context, R.color.troubleshoot_device_button_text_color),
            backgroundTint = getButtonBackgroundTint(
                context,
                R.color.troubleshoot_button_background_tint_color),
            isEnabled = true,
            listener = {
                view?.run {
                    // Open the troubleshoot screen.
                    startNewFragment(
                        TroubleshootWebViewFragment.newInstance(
                            devId,
                            THERMOSTAT_OFFLINE_TROUBLECONDITION_TYPE,
                            true),
                        true)
                    // The sheet closes once the troubleshoot screen is started.
                    dismiss()
                }
            })

    /**
     * The same code picks pages that get a troubleshoot button and is passed to the troubleshoot
     * screen, so both agree.
     */
    companion object {
        /** Describes the code for an offline trouble device.  */
        private const val THERMOSTAT_OFFLINE_TROUBLECONDITION_TYPE: Int = 12
    }
}
