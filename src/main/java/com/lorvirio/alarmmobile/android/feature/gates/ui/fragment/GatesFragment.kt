/*
 * Supplies the gate-specific pieces of a shared open/close device screen: the requests to list and
 * command gates, a check on which responses and request updates belong here, and a conversion of
 * the cached gates list into presentables. Selected gate ids flow from the shared single/multi
 * view into button enabling and into a confirmation dialog carrying the desired state in its
 * bundle. Malfunction handling reads the same cached gates list to decide on the banner and to
 * build action sheets. Methods that read the cache return null or empty results when no gates list
 * response has been cached yet.
 */
package com.lorvirio.alarmmobile.android.feature.gates.ui.fragment

import android.os.Bundle
import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.CommandButton
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GatePresentable
import com.lorvirio.alarmmobile.android.feature.gates.actionsheet.GatesActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.gates.actionsheet.GatesActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.gates.adapters.GateButtonsAdapter
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.lorvirio.alarmmobile.android.feature.gates.client.GatesClient
import com.lorvirio.alarmmobile.android.feature.gates.permission.GatesWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.gates.ui.presentable.GateMultiStateItem
import com.lorvirio.alarmmobile.android.feature.gates.ui.presentable.toMultiStateItem
import com.lorvirio.alarmmobile.android.feature.gates.ui.presentable.toMultiStateItems
import com.lorvirio.alarmmobile.android.feature.gates.webservice.listener.OpenCloseGatesRequestListener
import com.lorvirio.alarmmobile.android.feature.gates.webservice.request.GatesListRequest
import com.lorvirio.alarmmobile.android.feature.gates.webservice.request.OpenCloseGatesRequest
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.GateShortcutDetails
import com.lorvirio.alarmmobile.android.feature.openclose.ui.fragment.OpenCloseDeviceFragmentV2
import com.lorvirio.alarmmobile.android.fragment.dialog.GenericDialogInfo
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem
import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager

/**
 * Gates Screen Fragment, responsible for displaying the available gates and allowing the user to
 * open and close them.
 */
class GatesFragment : OpenCloseDeviceFragmentV2<GatePresentable, GateButtonsAdapter, GateShortcutDetails>(), AnalyticsFeatureScreen {

    /**
     * Holds the canonical name of the companion object's class, not of GatesFragment itself; it is
     * passed to the action sheet factory as the listener tag.
     */
    private val listenerTag = Companion.javaClass.canonicalName

    override val analyticsFeatureScreenName: String = "gates"

    companion object {

        /**
         * Factory method to create a new instance of GatesFragment
         * with desired bundle.
         *
         * @param bundle bundle to pass to the fragment.
         * @return new instance of GatesFragment.
         */
        fun newInstance(bundle: Bundle?): GatesFragment {
            // A null bundle is accepted and simply leaves the fragment without arguments.
            val fragment = GatesFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getTitleResource(): Int = R.string.menu_gate

    override fun getButtonAdapter(): GateButtonsAdapter? {
            // Returning null when detached keeps the context!! below from throwing.
            if (context == null) {
                //Return null adapter
                return null
            }

            return GateButtonsAdapter(context!!, mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.commandButtons,
                    this, shouldEnableButtons())
        }

    override fun hasWritePermission(): Boolean {
        return hasSufficientPermissions(GatesWritePermissionChecker())
    }

    override fun updateCommandButtons() {

        // With no cached gates list, the buttons are left in their current state.
        val gatePresentables = cachedDevicePresentables ?: return


        // Despite the name, this turns true when any selected gate lacks remote close, whatever
        // the selection size. For example, with selected ids {5, 7} and gate 7 having
        // supportsRemoteClose false, it becomes true.
        var singleGateSelectedDoesntSupportOperations = false

        for (gate in gatePresentables) {
            // The loop stops at the first selected gate without remote close; unselected gates are
            // ignored.
            if (mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView.selectedDevicesIds.contains(gate.id) && !gate.supportsRemoteClose) {
                singleGateSelectedDoesntSupportOperations = true
                break
            }
        }

        //Update display state
        mCommandButtonsWidgetAdapter.enableDisableButtons(singleGateSelectedDoesntSupportOperations, shouldHideDisabledButtons(),
                mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView.selectedDeviceState)
    }

    /**
     * @param commandButton button clicked.
     */
    public override fun onCommandControlInteraction(commandButton: CommandButton?) {
        //Show confirmation dialog
        val bundle = Bundle()
        // A null button does nothing, so no dialog appears.
        if (commandButton != null) {
            // With nothing selected, the user gets an explanatory dialog and no confirmation is
            // shown.
            if (mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView.selectedDevicesIds.size <= 0) {
                showGenericFragmentDialog(R.string.gate_you_must_select_one_gate)
                return
            }

            // Both open positions put 3 and the close position puts 2 under "DESIRED_STATE". A
            // position matching none of the three shows no dialog.
            if (commandButton.controlPosition == GateButtonsAdapter.ButtonPosition.OPEN_BUTTON_POSITION.position) {
                //Open
                bundle.putInt("DESIRED_STATE", 3)

                // No request is sent here; the desired state only travels in the bundle of a
                // confirmation dialog tied to dialogRequestCode.
                showFragmentDialog(DialogFactory.buildCommandConfirmationDialog(GenericDialogInfo(this, dialogRequestCode),
                        getString(R.string.gate_dialog_confirmation_message_open), bundle,
                        R.string.gate_dialog_confirmation_button_positive,
                        R.string.gate_dialog_confirmation_button_negative))
            } else if (commandButton.controlPosition == GateButtonsAdapter.ButtonPosition.CLOSE_BUTTON_POSITION.position) {
                //Close
                bundle.putInt("DESIRED_STATE", 2)

                showFragmentDialog(DialogFactory.buildCommandConfirmationDialog(GenericDialogInfo(this, dialogRequestCode),
                        getString(R.string.gate_dialog_confirmation_message_close), bundle,
                        R.string.gate_dialog_confirmation_button_positive,
                        R.string.gate_dialog_confirmation_button_negative))
            } else if (commandButton.controlPosition == GateButtonsAdapter.ButtonPosition.OPEN_BUTTON_CENTERED_POSITION.position) {
                //Open
                bundle.putInt("DESIRED_STATE", 3)
                showFragmentDialog(DialogFactory.buildCommandConfirmationDialog(GenericDialogInfo(this, dialogRequestCode),
                        getString(R.string.gate_dialog_confirmation_message_open), bundle,
                        R.string.gate_dialog_confirmation_button_positive,
                        R.string.gate_dialog_confirmation_button_negative))
            }
        }
    }

    override fun getNoDeviceString(): Int = R.string.no_gates_found_message

    override fun getOpenCloseDeviceListRequest(customerId: Int): BaseTokenRequest<*> {
        return GatesListRequest(customerId)
    }

    override fun getSendOpenCloseDevicesRequest(selectedCustomerId: Int, checkedDevicesList: ArrayList<Int>, desiredState: Int): BaseTokenRequest<*> {
        // The first argument is the fragment's own selectedCustomerId property, not the
        // selectedCustomerId parameter.
        return OpenCloseGatesRequest(this.selectedCustomerId,
                checkedDevicesList, desiredState, true)
    }

    override fun getSendOpenCloseDevicesRequestListener(request: BaseTokenRequest<*>, checkedDevicesList: ArrayList<Int>, desiredState: Int): BaseModelRequestListener<*> {
        // Expects the request built by getSendOpenCloseDevicesRequest; any other request type
        // makes this cast throw ClassCastException.
        val openCloseGateRequest = request as OpenCloseGatesRequest
        return OpenCloseGatesRequestListener(openCloseGateRequest, alarmApplication, checkedDevicesList, desiredState, "Feature Screen")
    }

    override fun <T : BaseResponse> instanceOfResponseType(baseResponse: T?): Boolean {
        // Only a GetGatesListResponse is treated as this screen's list response.
        return baseResponse is GetGatesListResponse
    }

    override fun getCachedDevicePresentables(): ArrayList<GatePresentable>? {
        //Retrieve cached response and build presentable from gate list
        val getGatesListResponse = getCachedResponse(GetGatesListResponse::class.java)
        // No cached response yields null, while a cached response with no gates yields an empty
        // list, so callers can tell "not loaded" from "no gates".
        if (getGatesListResponse != null) {

            val gateItems: Iterable<GateItem> = getGatesListResponse.gatesList

            // A fresh list is built on every call, so callers never share instances from an
            // earlier call.
            val gatePresentables = ArrayList<GatePresentable>()
            gateItems.forEach { gateItem ->

                //Create corresponding presentable
                val gatePresentable = GatePresentable(alarmApplication.selectedCustomerId, AlarmUberPollingManager(),
                        gateItem.toMultiStateItem(), PresentableParams(hasWritePermission(), ItemResourceUtils.getGateResources(context)))
                // Each presentable gets its own new AlarmUberPollingManager, and write permission
                // is checked again for every gate.
                gatePresentables.add(gatePresentable)
            }

            return gatePresentables
        }
        return null
    }

    override fun isUpdateRelevant(canonicalName: String?): Boolean {
        // Refreshes are relevant only for completions of the gates list, the gate open/close
        // command, or the latest device status request, matched by canonical class name.
        return (GatesListRequest::class.java.canonicalName == canonicalName
                || OpenCloseGatesRequest::class.java.canonicalName == canonicalName
                || GetLatestDeviceStatusRequest::class.java.canonicalName == canonicalName)
    }

    override fun getPollingIds(): Set<Int> {
        // Polling ids come from the application-wide polling manager, not from this fragment's
        // cache.
        return alarmApplication.uberPollingManager.pollingGateIds
    }

    /**
     * A fixed request code identifying this screen's confirmation dialogs.
     */
    override fun getDialogRequestCode(): Int = 8349

    override fun shouldShowMalfunctionIssueBanner(): Boolean {
        // Get the cached presentables
        val cachedDevicePresentables = cachedDevicePresentables

        //Retrieve presentables from cache
        if (cachedDevicePresentables != null) {

            // No gates at all means no banner.
            if (cachedDevicePresentables.isEmpty()) {
                return false
            }

            cachedDevicePresentables.forEach {
                // Returns true at the first presentable in malfunction; reaching the end without
                // one falls through to false.
                if (it.isInMalfunction) {
                    //Return success
                    return true
                }
            }
        }

        //Return false by default
        return false
    }

    /**
     * Nothing is shown when no cached gate is in malfunction.
     */
    override fun showMalfunctionDeviceActionSheets() {
        //get malfunctions
        val gatesList = gatesInMalfunction

        if (gatesList.isNotEmpty()) {

            //Build action sheet dialog factory that will construct the action sheet.
            val actionSheetFactory: ActionSheetFactory<GatesClient> = GatesActionSheetFactory(alarmApplication, listenerTag, 10004,
                    "Feature Screen")

            //Build presenter based on list of devices in malfunction
            val presenter = GatesActionSheetPresenter(alarmApplication, MultiSystemAccessManager(), RequestProcessor(), gatesList, 0, true)


            //Building action sheet dialog with factory
            val malfunctionDialog = actionSheetFactory.getActionSheetDialog(presenter)


            //Show dialog
            showFragmentDialog(malfunctionDialog)

        }
    }

    /**
     * Same as showMalfunctionDeviceActionSheets, except the sheet starts at the tapped device
     * rather than at the first.
     */
    override fun onMalfunctionDeviceSelected(deviceInMalfunction: MultiStateItem) {
        //get malfunctions
        val gatesList = gatesInMalfunction

        if (gatesList.isNotEmpty()) {

            //Build action sheet dialog factory that will construct the action sheet.
            val actionSheetFactory: ActionSheetFactory<GatesClient> = GatesActionSheetFactory(alarmApplication, listenerTag, 10004,
                    "Feature Screen")
            //Build presenter based on list of devices in malfunction
            val presenter = GatesActionSheetPresenter(alarmApplication, MultiSystemAccessManager(), RequestProcessor(), gatesList,
                    gatesList.indexOf(deviceInMalfunction), true)


            //Building action sheet dialog with factory
            val singleMalfunctionDialog = actionSheetFactory.getActionSheetDialog(presenter)


            //Show dialog
            showFragmentDialog(singleMalfunctionDialog)


        }
    }

    /**
     * Recomputed from the cached response on every read, so it reflects the latest cached gates
     * list.
     */
    private val gatesInMalfunction: ArrayList<GateMultiStateItem>
        get() {

            //Retrieve cached response
            val getGatesListResponse = getCachedResponse(GetGatesListResponse::class.java)

            // With no cached response the getter returns an empty list, which the action sheet
            // methods treat as "nothing to show".
            if (getGatesListResponse != null) {

                //Get list of gates
               val listOfGates = getGatesListResponse.gatesList

                //Retrieve sublist of gates in malfunction
               val gatesInMalfunction = ArrayList(listOfGates.filter {
                    // Filtering uses GateItem.isInMalfunction from the raw response, while the
                    // banner check uses the presentables' flag.
                    it.isInMalfunction
                })

                //Returned mapped device states
                return gatesInMalfunction.toMultiStateItems()

            }

            //Return empty list by default
            return ArrayList()
        }

}
