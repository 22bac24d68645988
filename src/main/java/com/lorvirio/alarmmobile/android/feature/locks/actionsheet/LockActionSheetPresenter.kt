/*
 * Builds the pages of a lock action sheet, one page per lock item, each with a device summary and
 * the command buttons that fit the lock's status, permissions and latching support. The lock list
 * goes through the presentable factory, and each presentable becomes one ActionSheetModel. The
 * view is refreshed with rebuilt models when a locks list response arrives or polling starts.
 * Button listeners send lock, unlock, unlatch or status requests through the LockClient created
 * here, then show a snackbar and dismiss the sheet. The mutable lockItems list is shared state:
 * onUpdate replaces it, while page building and supportsLatching read it.
 */
package com.lorvirio.alarmmobile.android.feature.locks.actionsheet

import android.content.Context
import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.LockPresentable
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.android.feature.locks.client.LockClient
import com.lorvirio.alarmmobile.android.feature.locks.client.LockClientImpl
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.TroubleshootWebViewFragment
import com.lorvirio.alarmmobile.android.permission.OfflineStatusPhaseOnePermissionsChecker
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSimpleDeviceModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * lockItems is the source of the pages and is replaced on each locks list response,
 * currentItemIndex picks the page shown first, and onlyDisplayMalfunctionedDevices switches
 * onUpdate into its filtering branch.
 */
class LockActionSheetPresenter(
    private val alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private var lockItems: ArrayList<LockItem>,
    private val currentItemIndex: Int,
    private val onlyDisplayMalfunctionedDevices: Boolean
) : AbstractActionSheetPresenter<LockClient>(
    alarmApplication, msaManager, requestProcessor
) {

    /**
     * Always builds from the current lockItems, so it reflects the latest replacement made in
     * onUpdate.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> = getActionSheetModels(lockItems)

    /**
     * Checks the write permission once per build and hands the same flag to both the presentable
     * params and the list creator, so every page of one build agrees on it; the result holds one
     * model per presentable, in presentable order.
     */
    private fun getActionSheetModels(items: ArrayList<LockItem>): List<ActionSheetModel> {
        val hasInAppWritePermission: Boolean = mMsaManager.hasSufficientPermissions(
            LocksInAppWritePermissionsChecker()
        )
        // The context is null when no view is attached and is passed on to the resource lookup as
        // it is.
        val context: Context? = view?.viewContext
        val resources: BaseResourcesCollection<*> = ItemResourceUtils.getLockResources(context)
        // Only the write permission flag and the lock resources are supplied here; the remaining
        // positional arguments are null or false.
        val presentableParams = PresentableParams(
            hasInAppWritePermission, null, null, null, resources, false, null, false
        )
        val presentableList: ArrayList<LockPresentable> =
            PresentableFactoryUtils.getLockPresentableListCreator(
                alarmApplication, hasInAppWritePermission
            ).createPresentableList(items, presentableParams)
        // Sized up front to the presentable count, since exactly one model is added per
        // presentable.
        val actionSheetModelList: MutableList<ActionSheetModel> = ArrayList(presentableList.size)
        for (presentable: LockPresentable in presentableList) {
            // Each page shows a single device summary, with the buttons underneath.
            val actionSheetItems: List<Any> = getActionSheetItems(presentable)
            val buttonModels: List<ActionSheetButtonModel> =
                getActionSheetFeatureSpecificButtonModels(presentable)
            actionSheetModelList.add(ActionSheetModel(actionSheetItems, buttonModels))
        }
        return actionSheetModelList
    }

    override fun getAccessibilityTitlePair(): Pair<Int, Int> = Pair(
        R.string.accessibility_locks_action_sheet_title,
        R.string.accessibility_locks_action_dialog_title
    )

    override fun getInitialPageIndex(): Int = currentItemIndex

    /**
     * The client is built with this presenter and the application's polling manager.
     */
    override fun createClient(): LockClient = LockClientImpl(
        mAlarmApplication,
        mRequestProcessor,
        this,
        mAlarmApplication.uberPollingManager
    )

    override fun <T : BaseResponse> onUpdate(response: T?, bundle: Bundle?) {
        // The base handling runs first, before this presenter rebuilds its pages from the
        // response.
        super.onUpdate(response, bundle)
        when (response) {
            is GetLocksListResponse -> {
                // In filtered mode the pages come from the response list itself, keeping only
                // locks that are both in malfunction and securely enrolled; for example, a
                // response of four locks where one is malfunctioning and enrolled yields a single
                // page, and locks shown earlier that no longer match drop out.
                if (onlyDisplayMalfunctionedDevices) {
                    val locksList = response.locksList
                    val malfunctionLockItems = ArrayList(
                        locksList.filter { it.isInMalfunction && it.isSecurelyEnrolled }
                    )
                    // Stored so that later page builds and supportsLatching read the filtered list
                    // rather than the constructor list.
                    lockItems = malfunctionLockItems
                    view?.refresh(getActionSheetModels(malfunctionLockItems))
                } else {
                    // Outside the filtered mode each item the sheet already holds is replaced by
                    // the response item with the same id, keeping the existing pages and order.
                    lockItems = ArrayList(
                        lockItems.map { old ->
                            response.locksList.firstOrNull { it.id == old.id } ?: old
                        }
                    )
                    // Response locks whose id is not already on the sheet are not added, and sheet
                    // items missing from the response keep their previous data.
                    view?.refresh(getActionSheetModels(lockItems))
                }
            }
        }
    }

    override fun onPollingStarted(bundle: Bundle?) {
        super.onPollingStarted(bundle)
        // Rebuilds all pages from the unchanged lockItems, so values read into the presentables,
        // such as the polling flag that disables Reconnect, are read again.
        view?.refresh(getActionSheetModels())
    }

    // requestCode 2 locks the device, 3 unlocks (or unlatches) it
    private fun sendLockUnlockLocksRequest(
        requestCode: Int,
        deviceItemId: Int,
        deviceDescription: String,
        stringResIdDescription: Int
    ) {
        // When the client is null no request goes out, yet the snackbar and dismissal below still
        // happen.
        client?.updateLockUnlockState(
            requestCode,
            alarmApplication.selectedCustomerId,
            deviceItemId
        )
        // The snackbar and dismissal follow straight after the request is issued, without waiting
        // for its response.
        view?.displayConfirmationSnackbar(stringResIdDescription, deviceDescription)
        view?.sendPositiveResultAndDismiss(true)
    }

    /**
     * Unlike sendLockUnlockLocksRequest, this takes the description before the id, and the client
     * call takes the device id before the customer id.
     */
    private fun requestLatestLockStatus(
        deviceDescription: String,
        deviceItemId: Int,
        stringResIdDescription: Int
    ) {
        // A null client skips the request, while the snackbar and dismissal still run.
        client?.requestLatestLockStatus(deviceItemId, alarmApplication.selectedCustomerId)
        view?.displayConfirmationSnackbar(stringResIdDescription, deviceDescription)
        view?.sendPositiveResultAndDismiss(true)
    }

    private fun getActionSheetItems(presentable: LockPresentable): List<Any> = listOf(
        ActionSheetSimpleDeviceModel(presentable)
    )

    /**
     * Unlock button: white text on the lock_unlocked tint, always enabled, sending request code 3
     * with the unlocking announcement.
     */
    private fun createOpenModel(
        context: Context,
        itemId: Int,
        deviceDescription: String
    ): ActionSheetButtonModel = ActionSheetButtonModel(
        text = context.getString(R.string.unlock),
        textColor = getButtonTextColor(context, android.R.color.white),
        backgroundTint = getButtonBackgroundTint(context, R.color.lock_unlocked),
        isEnabled = true,
        listener = {
            sendLockUnlockLocksRequest(
                3,
                itemId,
                deviceDescription,
                R.string.accessibility_unlocking
            )
        }
    )

    /**
     * Lock button: white text on the lock_locked tint, always enabled, sending request code 2 with
     * the locking announcement.
     */
    private fun createCloseModel(
        context: Context,
        itemId: Int,
        deviceDescription: String
    ): ActionSheetButtonModel = ActionSheetButtonModel(
        text = context.getString(R.string.lock),
        textColor = getButtonTextColor(context, android.R.color.white),
        backgroundTint = getButtonBackgroundTint(context, R.color.lock_locked),
        isEnabled = true,
        listener = {
            sendLockUnlockLocksRequest(
                2,
                itemId,
                deviceDescription,
                R.string.accessibility_locking
            )
        }
    )

    /**
     * Unlatch shares request code 3 and the unlocked tint with Unlock; only its label and
     * announcement string differ.
     */
    private fun createUnlatchModel(
        context: Context,
        itemId: Int,
        deviceDescription: String
    ): ActionSheetButtonModel = ActionSheetButtonModel(
        text = context.getString(R.string.unlatch),
        textColor = getButtonTextColor(context, android.R.color.white),
        backgroundTint = getButtonBackgroundTint(context, R.color.lock_unlocked),
        isEnabled = true,
        listener = {
            sendLockUnlockLocksRequest(
                3,
                itemId,
                deviceDescription,
                R.string.accessibility_unlatching
            )
        }
    )

    /**
     * Enabled only when the write permission check passes and the device is not already polling;
     * for example, with permission but isDevicePolling true the button is shown disabled. The
     * permission is checked again each time this button is built.
     */
    private fun createReconnectModel(
        context: Context,
        deviceDescription: String,
        lockId: Int,
        isDevicePolling: Boolean
    ): ActionSheetButtonModel = ActionSheetButtonModel(
        text = context.getString(R.string.reconnect),
        textColor = getButtonTextColor(
            context,
            android.R.color.white
        ),
        backgroundTint = getButtonBackgroundTint(
            context,
            R.color.action_sheet_reconnection_button_color
        ),
        isEnabled = mMsaManager.hasSufficientPermissions(LocksInAppWritePermissionsChecker()) &&
            !isDevicePolling,
        listener = {
            requestLatestLockStatus(deviceDescription, lockId, R.string.accessibility_reconnecting)
        }
    )

    /**
     * Troubleshoot button with its own text and tint colours, always enabled; the tap is handled
     * through the view captured when it fires.
     */
    private fun createTroubleshootModel(
        context: Context,
        deviceId: Int
    ): ActionSheetButtonModel = ActionSheetButtonModel(
        text = context.getString(R.string.troubleshoot),
        textColor = getButtonTextColor(
            context,
            R.color.troubleshoot_device_button_text_color
        ),
        backgroundTint = getButtonBackgroundTint(
            context,
            R.color.troubleshoot_button_background_tint_color
        ),
        isEnabled = true,
        listener = {
            val currentView = view
            if (currentView != null) {
                // Runs only while a view is attached; with no view the tap does nothing.
                ADCAnalyticsUtilsActions.logLockEvent(
                    13,
                    currentView.viewMetricLocation,
                    false
                )
                // Opens the troubleshooting fragment for this device, then the sheet is dismissed
                // once the fragment has been started.
                currentView.startNewFragment(
                    TroubleshootWebViewFragment.newInstance(
                        deviceId,
                        12,
                        true
                    ),
                    true
                )
                currentView.dismiss()
            }
        }
    )

    /**
     * Returns no buttons for locks that are not securely enrolled or when no view context exists.
     * Status 3 or 1000000 gives an optional Unlatch then Lock, 2 gives Unlock, 0 and 1000001 give
     * Lock then Unlock, 13 is handed to the malfunction handling, and any other value, including
     * null, gives none.
     */
    private fun getActionSheetFeatureSpecificButtonModels(
        presentable: LockPresentable
    ): List<ActionSheetButtonModel> {
        if (!presentable.isSecurelyEnrolled) return emptyList()
        val context: Context = view?.viewContext ?: return emptyList()
        val buttonModels: ArrayList<ActionSheetButtonModel> = ArrayList()
        val devicePresentableStatus: Int? = presentable.deviceStatus
        // Offer the commands that apply to the lock's current status
        return when {
            devicePresentableStatus == 3 || devicePresentableStatus == 1000000 -> {
                // Latching support is looked up by id in lockItems, not read from the presentable.
                if (supportsLatching(presentable.id)) {
                    buttonModels.add(
                        createUnlatchModel(
                            context,
                            presentable.id,
                            presentable.deviceDescription
                        )
                    )
                }
                buttonModels.add(
                    createCloseModel(context, presentable.id, presentable.deviceDescription)
                )
                buttonModels
            }
            devicePresentableStatus == 2 -> {
                buttonModels.add(
                    createOpenModel(context, presentable.id, presentable.deviceDescription)
                )
                buttonModels
            }
            devicePresentableStatus == 1000001 -> {
                buttonModels.add(
                    createCloseModel(context, presentable.id, presentable.deviceDescription)
                )
                buttonModels.add(
                    createOpenModel(context, presentable.id, presentable.deviceDescription)
                )
                buttonModels
            }
            devicePresentableStatus == 13 -> {
                handleMalfunctionButtonModels(
                    buttonModels,
                    context,
                    presentable.deviceDescription,
                    presentable.id,
                    presentable.isDevicePolling
                )
            }
            devicePresentableStatus == 0 -> {
                buttonModels.add(
                    createCloseModel(context, presentable.id, presentable.deviceDescription)
                )
                buttonModels.add(
                    createOpenModel(context, presentable.id, presentable.deviceDescription)
                )
                buttonModels
            }
            else -> {
                buttonModels
            }
        }
    }

    /**
     * Fills the list it is given and returns it: with the offline status permission a
     * malfunctioning lock gets Reconnect then Troubleshoot, otherwise it falls back to Lock then
     * Unlock, the same pair offered for status 0.
     */
    private fun handleMalfunctionButtonModels(
        buttonModels: ArrayList<ActionSheetButtonModel>,
        context: Context,
        deviceDescription: String,
        deviceId: Int,
        isDevicePolling: Boolean
    ): ArrayList<ActionSheetButtonModel> {
        return if (hasSufficientPermissions(OfflineStatusPhaseOnePermissionsChecker())) {
            buttonModels.add(
                createReconnectModel(context, deviceDescription, deviceId, isDevicePolling)
            )
            buttonModels.add(createTroubleshootModel(context, deviceId))
            buttonModels
        } else {
            buttonModels.add(createCloseModel(context, deviceId, deviceDescription))
            buttonModels.add(createOpenModel(context, deviceId, deviceDescription))
            buttonModels
        }
    }

    /**
     * True only when some item in lockItems has this id and reports latch control; an id not in
     * the list gives false. Because onUpdate replaces lockItems, the answer follows the latest
     * list.
     */
    private fun supportsLatching(lockId: Int): Boolean {
        return lockItems.firstOrNull { it.id == lockId && it.supportsLatchControl() } != null
    }
}
