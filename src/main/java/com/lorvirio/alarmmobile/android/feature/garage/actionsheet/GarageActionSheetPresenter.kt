/*
 * Builds one action-sheet page per garage door, pairing a device summary with command buttons
 * chosen from the door's status code, and sends door commands through the GarageClientImpl made in
 * createClient. Pages are built from garageDoorItems on first request and when polling starts, and
 * from the response's list whenever a GetGarageDoorsListResponse arrives, optionally keeping only
 * doors in malfunction. Button models need the view's context, so pages built while no view or
 * context is available carry no buttons. Every command button sends its request, shows a
 * confirmation snackbar and dismisses the sheet.
 */
package com.lorvirio.alarmmobile.android.feature.garage.actionsheet

import android.content.Context
import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GaragePresentable
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.feature.garage.client.GarageClient
import com.lorvirio.alarmmobile.android.feature.garage.client.GarageClientImpl
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.garage.util.GarageResourcesCache
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.TroubleshootWebViewFragment
import com.lorvirio.alarmmobile.android.permission.OfflineStatusPhaseOnePermissionsChecker
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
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
 * garageDoorItems is a var because, in malfunction-only mode, each list response replaces it with
 * the filtered doors; currentItemIndex is the page shown first and is not adjusted when the list
 * is filtered.
 */
class GarageActionSheetPresenter(private val alarmApplication: AlarmApplication,
                                 msaManager: IMultiSystemAccessManager,
                                 requestProcessor: IRequestProcessor,
                                 private var garageDoorItems: ArrayList<GarageDoorItem>,
                                 private val currentItemIndex: Int,
                                 private val onlyDisplayMalfunctionDevices: Boolean = false
) : AbstractActionSheetPresenter<GarageClient>(alarmApplication, msaManager, requestProcessor) {

    override fun getActionSheetModels(): List<ActionSheetModel> {
        return getActionSheetModels(garageDoorItems)
    }

    /**
     * Permissions are read again on every call, so a rebuild picks up any change in them; the
     * write permission is passed both into PresentableParams and into the presentable list
     * creator.
     */
    private fun getActionSheetModels(items: ArrayList<GarageDoorItem>): List<ActionSheetModel> {

        val hasWritePermission = mMsaManager.hasSufficientPermissions(GarageDoorsWritePermissionChecker())
        val hasOfflineStatusPermission = mMsaManager.hasSufficientPermissions(
                OfflineStatusPhaseOnePermissionsChecker())

        val presentableParams = PresentableParams(hasWritePermission, null, null, null,
                GarageResourcesCache.getResources(alarmApplication.context), false, null, false)

        val presentables = GarageResourcesCache.getGaragePresentableListCreator(
                alarmApplication,
                hasWritePermission,
                hasOfflineStatusPermission)
                .createPresentableList(items, presentableParams)

        // One ActionSheetModel per presentable, in the creator's order, so the page index lines up
        // with the presentable's position, not necessarily with the input list.
        return presentables.mapTo(ArrayList(presentables.size)) { presentable ->
            ActionSheetModel(getActionSheetItems(presentable),
                    getActionSheetFeatureSpecificButtonModels(presentable))
        }
    }

    /**
     * The first value is used for the sheet title and the second for the dialog title, both as
     * string resource ids.
     */
    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(R.string.accessibility_garage_action_sheet_title, R.string.accessibility_garage_action_dialog_title)
    }

    override fun getInitialPageIndex(): Int {
        return currentItemIndex
    }

    /**
     * The presenter passes itself to the client, alongside the application's polling manager.
     */
    override fun createClient(): GarageClient {
        return GarageClientImpl(mAlarmApplication,
                mRequestProcessor,
                this,
                mAlarmApplication.uberPollingManager)
    }

    override fun <T : BaseResponse> onUpdate(response: T, transactionData: Bundle?) {

        // Base handling runs first, before the pages are rebuilt from the response.
        super.onUpdate(response, transactionData)

        if (response is GetGarageDoorsListResponse) {

            val garageDoorsListResponse = response

            // The malfunction filter is computed for every list response, though it is used only
            // in malfunction-only mode.
            val malFunctionDevicesList = garageDoorsListResponse.garageDoorsList.filterTo(ArrayList<GarageDoorItem>()) {
                it.isInMalfunction
            }
            if (onlyDisplayMalfunctionDevices) {
                val view = view
                if (view != null) {
                    view.refresh(getActionSheetModels(malFunctionDevicesList))
                }
                // Keeping the filtered list lets a later rebuild in onPollingStarted show the same
                // subset; in the other branch garageDoorItems keeps its earlier contents.
                garageDoorItems = malFunctionDevicesList
            } else {
                val view = view
                if (view != null) {
                    view.refresh(getActionSheetModels(garageDoorsListResponse.garageDoorsList))
                }

            }
        }

    }

    /**
     * Rebuilds pages from the stored garageDoorItems, so the buttons, such as Reconnect's enabled
     * state, follow the current presentables.
     */
    override fun onPollingStarted(transactionData: Bundle?) {

        super.onPollingStarted(transactionData)

        val view = view
        if (view != null) {
            view.refresh(getActionSheetModels())
        }
    }

    /**
     * If no client exists the request is skipped, but the snackbar and dismissal still happen, so
     * the user always sees a confirmation.
     */
    private fun sendOpenCloseRequest(opCode: Int,
                                     garageDoorId: Int,
                                     description: String,
                                     accessibilityResId: Int) {

        val client = client
        if (client != null) {
            // The final true is passed unchanged to the client for every open and close command.
            client.openCloseSingleGarageDoor(opCode,
                    alarmApplication.selectedCustomerId,
                    garageDoorId,
                    true)
        }

        val view = view
        if (view != null) {
            view.displayConfirmationSnackbar(accessibilityResId, description)
            view.sendPositiveResultAndDismiss(true)
        }
    }

    /**
     * Same flow as sendOpenCloseRequest, but asks the client for the door's latest status instead
     * of moving it.
     */
    private fun requestLatestGarageStatus(description: String,
                                          garageDoorId: Int,
                                          accessibilityResId: Int) {

        val client = client
        if (client != null) {
            client.requestLatestGarageStatus(garageDoorId, alarmApplication.selectedCustomerId)
        }

        val view = view
        if (view != null) {
            view.displayConfirmationSnackbar(accessibilityResId, description)
            view.sendPositiveResultAndDismiss(true)
        }
    }

    private fun getActionSheetItems(presentable: GaragePresentable): List<Any> {
        return listOf(ActionSheetSimpleDeviceModel(presentable))
    }

    /**
     * Open sends op code 3, while a door with status 3 is offered only Close; Close below sends 2,
     * and status 2 gets only Open.
     */
    private fun createOpenModel(context: Context, garageDoorId: Int, description: String): ActionSheetButtonModel {
        return ActionSheetButtonModel(context.getString(R.string.open_command),
                getButtonTextColor(context, android.R.color.white),
                getButtonBackgroundTint(context, R.color.garage_open),
                true,
                { sendOpenCloseRequest(3, garageDoorId, description, R.string.accessibility_opening) })
    }

    private fun createCloseModel(context: Context, garageDoorId: Int, description: String): ActionSheetButtonModel {
        return ActionSheetButtonModel(context.getString(R.string.close),
                getButtonTextColor(context, android.R.color.white),
                getButtonBackgroundTint(context, R.color.garage_closed),
                true,
                { sendOpenCloseRequest(2, garageDoorId, description, R.string.accessibility_closing) })
    }

    /**
     * Enabled only when the device is not already polling and write permission is held; for
     * example, isDevicePolling true gives a disabled button whatever the permissions.
     */
    private fun createReconnectModel(context: Context, description: String, garageDoorId: Int, isDevicePolling: Boolean): ActionSheetButtonModel {
        return ActionSheetButtonModel(context.getString(R.string.reconnect),
                getButtonTextColor(context, android.R.color.white),
                getButtonBackgroundTint(context, R.color.action_sheet_reconnection_button_color),
                !isDevicePolling && mMsaManager.hasSufficientPermissions(GarageDoorsWritePermissionChecker()),
                { requestLatestGarageStatus(description, garageDoorId, R.string.accessibility_reconnecting) })
    }

    /**
     * The tap does nothing if no view is attached; otherwise it logs the analytics event, opens
     * the troubleshooting page for this door and dismisses the sheet.
     */
    private fun createTroubleShootModel(context: Context, garageDoorId: Int): ActionSheetButtonModel {
        return ActionSheetButtonModel(context.getString(R.string.troubleshoot),
                getButtonTextColor(context, R.color.troubleshoot_device_button_text_color),
                getButtonBackgroundTint(context, R.color.troubleshoot_button_background_tint_color),
                true,
                {
                    val view = view
                    if (view != null) {
                        ADCAnalyticsUtilsActions.logGarageDoorEvent(13,
                                view.viewMetricLocation,
                                false)
                        view.startNewFragment(TroubleshootWebViewFragment.newInstance(garageDoorId,
                                12,
                                true),
                                true)
                        view.dismiss()
                    }
                })
    }

    /**
     * Returns an empty list when the view or its context is missing, and also for any status code
     * not matched below.
     */
    private fun getActionSheetFeatureSpecificButtonModels(presentable: GaragePresentable): List<ActionSheetButtonModel> {

        val view = view
        if (view != null) {
            val context = view.viewContext
            if (context != null) {
                val buttonsList = ArrayList<ActionSheetButtonModel>()

                // Buttons offered depend on the door's reported status code
                when (presentable.deviceStatus) {

                    // These statuses get both buttons, Close before Open, which sets their order
                    // on the sheet.
                    0, 39, 1000001 -> {
                        buttonsList.add(createCloseModel(context, presentable.id, presentable.deviceDescription))
                        buttonsList.add(createOpenModel(context, presentable.id, presentable.deviceDescription))
                    }

                    3 -> {
                        buttonsList.add(createCloseModel(context, presentable.id, presentable.deviceDescription))
                    }

                    2 -> {
                        buttonsList.add(createOpenModel(context, presentable.id, presentable.deviceDescription))
                    }

                    // With offline-status permission the door gets Reconnect and Troubleshoot;
                    // without it, it falls back to the same Close and Open pair as the first
                    // branch.
                    13 -> {
                        if (hasSufficientPermissions(OfflineStatusPhaseOnePermissionsChecker())) {
                            buttonsList.add(createReconnectModel(context,
                                    presentable.deviceDescription,
                                    presentable.id,
                                    presentable.isDevicePolling))
                            buttonsList.add(createTroubleShootModel(context, presentable.id))
                        } else {
                            buttonsList.add(createCloseModel(context, presentable.id, presentable.deviceDescription))
                            buttonsList.add(createOpenModel(context, presentable.id, presentable.deviceDescription))
                        }

                    }
                }

                return buttonsList

            }
        }

        return emptyList()

    }

    companion object

}
