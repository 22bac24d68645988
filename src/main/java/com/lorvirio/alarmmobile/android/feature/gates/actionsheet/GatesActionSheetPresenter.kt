/*
 * Builds the pages of a gates action sheet, one ActionSheetModel per gate, and turns button taps
 * into gate requests. getActionSheetModels filters the held gate items, converts them to
 * GatePresentables through PresentableFactoryUtils, and pairs each with a device model and the
 * buttons its device status calls for. The gate list is a mutable field that onUpdate replaces
 * when a GetGatesListResponse arrives, after which the view is refreshed; polling start also
 * triggers a refresh. Each button action sends an open/close or status request through the client,
 * then shows a confirmation snackbar and dismisses the sheet with a positive result.
 */
package com.lorvirio.alarmmobile.android.feature.gates.actionsheet

import android.content.Context
import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GatePresentable
import com.lorvirio.alarmmobile.android.feature.gates.client.GatesClient
import com.lorvirio.alarmmobile.android.feature.gates.client.GatesClientImpl
import com.lorvirio.alarmmobile.android.feature.gates.permission.GatesWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.gates.ui.presentable.GateMultiStateItem
import com.lorvirio.alarmmobile.android.feature.gates.ui.presentable.toMultiStateItems
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.TroubleshootWebViewFragment
import com.lorvirio.alarmmobile.android.permission.OfflineStatusPhaseOnePermissionsChecker
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSimpleDeviceModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * currentItemIndex is returned unchanged as the initial page. When onlyDisplayMalfunctionDevices
 * is true, the pages come from the filtered list, so the index is then read against that list.
 */
class GatesActionSheetPresenter(
    private val alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private var gateItems: ArrayList<GateMultiStateItem>,
    private val currentItemIndex: Int,
    private val onlyDisplayMalfunctionDevices: Boolean = false
) : AbstractActionSheetPresenter<GatesClient>(alarmApplication, msaManager, requestProcessor) {

    companion object;

    override fun getAccessibilityTitlePair() = Pair(
        R.string.accessibility_gates_action_sheet_title,
        R.string.accessibility_gates_action_dialog_title
    )

    /**
     * Everything is recomputed on each call. The gate write permission decides both the
     * presentable params and which list creator is used, so every refresh reflects the permission
     * at that moment.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> {
        val hasSufficientPermissions =
            mMsaManager.hasSufficientPermissions(GatesWritePermissionChecker())
        val params = PresentableParams(
            hasSufficientPermissions,
            ItemResourceUtils.getGateResources(view?.viewContext)
        )

        // When onlyDisplayMalfunctionDevices is false, the filter keeps every item. Otherwise it
        // invokes each item and keeps only those in malfunction. For example, with three gates,
        // one of them in malfunction, and the flag set, the sheet has one page.
        return PresentableFactoryUtils.getGatePresentableListCreator(
            alarmApplication,
            hasSufficientPermissions
        )
            .createPresentableList(
                ArrayList(gateItems.filter { !onlyDisplayMalfunctionDevices || it.invoke().isInMalfunction }),
                params
            )
            .map { presentable ->
                ActionSheetModel(
                    getActionSheetItems(presentable),
                    getActionSheetFeatureSpecificButtonModels(presentable)
                )
            }
    }

    /**
     * The base handling runs first. Then all pages are rebuilt from the current gateItems so the
     * view redraws once polling begins.
     */
    override fun onPollingStarted(requestBundle: Bundle?) {
        super.onPollingStarted(requestBundle)
        view?.refresh(getActionSheetModels())
    }

    /**
     * Only GetGatesListResponse changes state here; other response types get just the base
     * handling. The whole list is replaced before the rebuild, so getActionSheetModels sees the
     * new gates.
     */
    override fun <T : BaseResponse?> onUpdate(data: T, requestBundle: Bundle?) {
        super.onUpdate(data, requestBundle)
        when (data) {
            is GetGatesListResponse -> {
                gateItems = data.gatesList.toMultiStateItems()
                view?.refresh(getActionSheetModels())
            }
        }
    }

    override fun getInitialPageIndex() = currentItemIndex

    override fun createClient(): GatesClient =
        GatesClientImpl(mAlarmApplication, mRequestProcessor, this, mAlarmApplication.uberPollingManager)

    private fun getActionSheetItems(presentable: GatePresentable) =
        listOf(ActionSheetSimpleDeviceModel(presentable))

    /**
     * No buttons are returned when the view or its context is gone. Buttons are appended in order,
     * so statuses 0 and 1000001 give [Close, Open] when remote close is supported and only [Open]
     * when it is not.
     */
    private fun getActionSheetFeatureSpecificButtonModels(presentable: GatePresentable): List<ActionSheetButtonModel> =
        view?.viewContext?.let { context ->
            ArrayList<ActionSheetButtonModel>().apply {
                when (presentable.deviceStatus) {
                    0, 1000001 -> {
                        if (presentable.supportsRemoteClose) {
                            add(
                                createCloseButtonModel(
                                    context,
                                    presentable.id,
                                    presentable.deviceDescription
                                )
                            )
                        }
                        add(
                            createOpenButtonModel(
                                context,
                                presentable.id,
                                presentable.deviceDescription
                            )
                        )
                    }
                    // Status 2 offers only Open, whether or not the gate supports remote close.
                    2 -> {
                        add(
                            createOpenButtonModel(
                                context,
                                presentable.id,
                                presentable.deviceDescription
                            )
                        )
                    }
                    // Status 3 offers only Close. If the gate lacks remote close, the button list
                    // stays empty.
                    3 -> {
                        if (presentable.supportsRemoteClose) {
                            add(
                                createCloseButtonModel(
                                    context,
                                    presentable.id,
                                    presentable.deviceDescription
                                )
                            )
                        }
                    }
                    // Status 13 appends into this same list through handleMalfunctionButtonModels.
                    // Any status not matched here yields no buttons.
                    13 -> {
                        handleMalfunctionButtonModels(this, context, presentable)
                    }
                    else -> Unit
                }
            }
        } ?: emptyList()

    /**
     * Mutates and returns the list passed in. With the offline-status permission it offers
     * Reconnect, plus Troubleshoot when the trouble condition type is 140. Without that permission
     * it falls back to the same Close/Open pair used for statuses 0 and 1000001.
     */
    private fun handleMalfunctionButtonModels(
        buttonModels: ArrayList<ActionSheetButtonModel>,
        context: Context,
        presentable: GatePresentable
    ) = buttonModels.apply {
        if (hasSufficientPermissions(OfflineStatusPhaseOnePermissionsChecker())) {
            add(
                createReconnectButtonModel(
                    context,
                    presentable.deviceDescription,
                    presentable.id,
                    presentable.isPolling
                )
            )
            // troubleItem may be null; the safe call then compares null with 140, and no
            // Troubleshoot button is added.
            if (presentable.troubleItem?.troubleConditionType == 140) {
                add(
                    createTroubleshootButtonModel(
                        context,
                        presentable.id
                    )
                )
            }
        } else {
            if (presentable.supportsRemoteClose) {
                add(
                    createCloseButtonModel(
                        context,
                        presentable.id,
                        presentable.deviceDescription
                    )
                )
            }
            add(
                createOpenButtonModel(
                    context,
                    presentable.id,
                    presentable.deviceDescription
                )
            )
        }
    }

    /**
     * The Open button sends command 3 with the opening announcement, and createCloseButtonModel
     * mirrors it with command 2. Both buttons are always enabled.
     */
    private fun createOpenButtonModel(context: Context, id: Int, deviceDescription: String) =
        ActionSheetButtonModel(
            context.getString(R.string.open_command),
            getButtonTextColor(context, android.R.color.white),
            getButtonBackgroundTint(context, R.color.gate_open),
            true,
            {
                sendRequest(
                    3,
                    id,
                    deviceDescription,
                    R.string.accessibility_opening
                )
            }
        )

    private fun createCloseButtonModel(context: Context, id: Int, deviceDescription: String) =
        ActionSheetButtonModel(
            context.getString(R.string.close),
            getButtonTextColor(context, android.R.color.white),
            getButtonBackgroundTint(context, R.color.gate_closed),
            true,
            {
                sendRequest(
                    2,
                    id,
                    deviceDescription,
                    R.string.accessibility_closing
                )
            }
        )

    /**
     * Reconnect is shown whenever the offline-status permission holds. It is enabled only while
     * the gate is not polling and gate write permission is held, so it can appear disabled.
     */
    private fun createReconnectButtonModel(
        context: Context,
        deviceDescription: String,
        id: Int,
        isPolling: Boolean
    ) = ActionSheetButtonModel(
        context.getString(R.string.reconnect),
        getButtonTextColor(context, android.R.color.white),
        getButtonBackgroundTint(context, R.color.action_sheet_reconnection_button_color),
        !isPolling && mMsaManager.hasSufficientPermissions(GatesWritePermissionChecker()),
        {
            requestLatestGateStatus(
                deviceDescription,
                id,
                R.string.accessibility_reconnecting
            )
        }
    )

    /**
     * Logs a gate analytics event and opens the troubleshooting web view for this device, passing
     * the same 140 value checked in handleMalfunctionButtonModels. Then it dismisses the sheet.
     * Nothing happens if the view is gone.
     */
    private fun createTroubleshootButtonModel(context: Context, id: Int) =
        ActionSheetButtonModel(
            context.getString(R.string.troubleshoot),
            getButtonTextColor(context, R.color.troubleshoot_device_button_text_color),
            getButtonBackgroundTint(context, R.color.troubleshoot_button_background_tint_color),
            true,
            {
                view?.let {
                    ADCAnalyticsUtilsActions.logGateEvent(
                        13,
                        it.viewMetricLocation
                    )
                    it.startNewFragment(
                        TroubleshootWebViewFragment.newInstance(
                            id,
                            140,
                            true
                        ),
                        true
                    )
                    it.dismiss()
                }
            }
        )

    /**
     * The status request is sent only if a client exists. The snackbar and positive dismissal
     * happen whether or not it does, so the user sees a confirmation even when no request went
     * out.
     */
    private fun requestLatestGateStatus(deviceDescription: String, id: Int, messageRes: Int) {
        client?.let {
            it.getLatestDeviceStatusRequest(
                id,
                alarmApplication.selectedCustomerId
            )
        }
        view?.let {
            it.displayConfirmationSnackbar(
                messageRes,
                deviceDescription
            )
            it.sendPositiveResultAndDismiss(true)
        }
    }

    /**
     * Sends a one-element id list with the given command for the selected customer. It then
     * confirms and dismisses in the same way as requestLatestGateStatus.
     */
    private fun sendRequest(command: Int, id: Int, deviceDescription: String, messageRes: Int) {
        client?.let {
            it.openCloseGatesRequest(
                alarmApplication.selectedCustomerId,
                arrayListOf(id),
                command,
                true
            )
        }
        view?.let {
            it.displayConfirmationSnackbar(
                messageRes,
                deviceDescription
            )
            it.sendPositiveResultAndDismiss(true)
        }
    }
}
