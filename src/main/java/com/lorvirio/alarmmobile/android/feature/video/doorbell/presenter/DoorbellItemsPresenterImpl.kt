/*
 * Shows the devices tied to a doorbell camera (lights, access readers, garage doors, locks,
 * security partitions and intercom readers) on a call screen and sends the user's commands for
 * them. Server responses arrive through onUpdate and are stored per device type in a shared map
 * with integer keys. Each store is followed by a status refresh that either updates that type's
 * button or hides it. User actions pass guard checks for an empty selection and, for opening
 * actions, for armed partitions, then record the requested action as a pending command before the
 * client sends it. A later list response clears a pending command once the item reports that
 * status, and a toast is shown.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.presenter

import android.os.Bundle
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.feature.accesscontrol.IntercomReaderItem
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.feature.intercom.utils.IntercomAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.intercom.utils.getReadersToBuzzForCamera
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.android.feature.issues.model.DashboardIssuesResponse
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.video.common.model.ItemButtonImageAndStatusModel
import com.lorvirio.alarmmobile.android.feature.video.common.util.CameraAssociatedDevicesManager
import com.lorvirio.alarmmobile.android.feature.video.common.util.ICameraAssociatedDevicesManager
import com.lorvirio.alarmmobile.android.feature.video.doorbell.client.DoorbellItemsClient
import com.lorvirio.alarmmobile.android.feature.video.doorbell.client.DoorbellItemsClientImpl
import com.lorvirio.alarmmobile.android.feature.video.doorbell.view.DoorbellItemsView
import com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.fragment.StateOfChargeOverlayLogic
import com.lorvirio.alarmmobile.android.permission.StateOfChargePermissionChecker
import com.lorvirio.alarmmobile.android.permission.VideoSettingsBatteryStatusInAppPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.VideoSettingsRedesignPermissionChecker
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsConfig
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetIntercomReadersListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse
import com.lorvirio.alarmmobile.android.webservice.response.RecordNowResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
 * Talks to the server only through the client returned by createClient. All view calls use safe
 * calls, so every view update is skipped while no view is attached.
 */
class DoorbellItemsPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val uberPollingManager: UberPollingManager,
    private val intercomAnalyticsLogger: IntercomAnalyticsLogger
) : AlarmPresenterImpl<DoorbellItemsView, DoorbellItemsClient>(application, msaManager, requestProcessor),
    DoorbellItemsPresenter {

    companion object {
        /**
         * These maps live in the companion object, so every presenter instance shares them and
         * they outlive any one screen. onDestroy clears all device lists and pending commands, so
         * nothing carries over to the next instance.
         */
        private val devices = mutableMapOf<Int, ArrayList<out MultiStateItem>>()
        /**
         * Kept apart from devices because it holds associated cameras per reader, which
         * onIntercomBuzzButtonClicked uses to choose the readers to buzz for a camera.
         */
        private var intercomReaderItems: List<IntercomReaderItem> = emptyList()
        /**
         * Each command map goes from item id to the action last requested for it. An entry stays
         * until a list response reports that same status for the item, so it can span several
         * polls. Example: unlocking reader 5 stores 5 -> 3. A response with reader 5 at status 2
         * keeps the entry, and one at status 3 shows the toast and removes it.
         */
        private val readerCommands = HashMap<Int, Int>()
        private val garageDoorCommands = HashMap<Int, Int>()
        private val lockCommands = HashMap<Int, Int>()
        private val intercomReaderCommands = HashMap<Int, Int>()
        private val partitionCommands = HashMap<Int, ArmingStateEnum>()
    }

    /**
     * Set per instance and never reset. Until onShowingCallButtons sets it, showActionsButton does
     * nothing.
     */
    private var callButtonsShown = false
    /**
     * Lazy, so the manager is built on the first status or partition lookup, from the
     * constructor's msaManager and the polling manager.
     */
    private val cameraAssociatedDevicesManager: ICameraAssociatedDevicesManager by lazy {
        CameraAssociatedDevicesManager(msaManager, uberPollingManager)
    }

    override fun createClient(): DoorbellItemsClient {
        return DoorbellItemsClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * The base class handles the response first, then the concrete response type picks which
     * device list is replaced.
     */
    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        // The ButterflyMX branch comes before the general readers branch because when takes the
        // first matching branch. Its response is cast to GetReadersListResponse, and this order
        // sends it to key 108 rather than 73.
        when (response) {
            is GetLightsListResponse -> handleLightsResponse(response.lightsList)
            is GetButterflyMXReadersListResponse -> handleIntercomReadersResponse((response as GetReadersListResponse).readerItems)
            is GetReadersListResponse -> handleReadersResponse(response.readerItems)
            is GetGarageDoorsListResponse -> handleGarageDoorsResponse(response.garageDoorsList)
            is GetLocksListResponse -> handleLocksResponse(response.locksList)
            is GetSecuritySystemListResponse -> handlePartitionsResponse(response.armingStateItems)
            is GetDoorbellAssociatedItemsResponse -> {
                // A combined response fills every type in turn. showActionsButton runs last so
                // that its check sees all the lists just stored.
                handleLightsResponse(response.lightItemList)
                handleReadersResponse(response.readerItemList)
                handleGarageDoorsResponse(response.garageDoorItemList)
                handleLocksResponse(response.lockItemList)
                handlePartitionsResponse(response.armingStateItemList)
                handleIntercomReadersResponse(response.butterflyMXReaderItemList)
                showActionsButton()
            }
            is RecordNowResponse -> handleRecordNowResponse(response.isSuccess)
            is GetIntercomReadersListResponse -> handleGetIntercomReadersListResponse(response)
        }
        // Runs after every response, including types that match none of the branches.
        view?.closeToggleableFabIfNeeded()
    }

    override fun onShowingCallButtons() {
        callButtonsShown = true
        showActionsButton()
    }

    /**
     * The system button is shown only if at least one stored device list is non-empty, and only
     * once call buttons have been shown.
     */
    private fun showActionsButton() {
        if (callButtonsShown) {
            view?.shouldShowSystemButton(devices.any { it.value.isNotEmpty() })
        }
    }

    /**
     * Re-evaluates the button for every type received so far. Types that never arrived are not in
     * the key set and are left untouched.
     */
    override fun onSystemOverviewClicked() {
        for (deviceType in devices.keys) {
            updateViewWithStatusForItem(deviceType)
        }
    }

    /**
     * Nothing happens for a type with no stored list. Only the items that are Parcelable reach the
     * dialog, together with the analytics event the manager gives for that type.
     */
    override fun onPopupButtonClicked(type: Int, connectedCameraIds: Int) {
        devices[type]?.let { itemList ->
            view?.showDoorbellDialog(
                itemList.filterIsInstance<Parcelable>().map { it as Parcelable } as ArrayList<out Parcelable>,
                type,
                cameraAssociatedDevicesManager.getAssociatedDeviceDialogAnalyticsEvent(type)
            )
        }
    }

    private fun handleLightsResponse(items: List<LightItem>) {
        // An empty list still replaces the stored lights, and the status update then hides the
        // button.
        devices[28] = ArrayList(items)
        updateViewWithStatusForItem(28)
    }

    /**
     * Called from onUpdate for a RecordNowResponse, which is the result of
     * recordNowDialogOkButtonClicked.
     */
    private fun handleRecordNowResponse(isSuccess: Boolean) {
        if (isSuccess) {
            view?.showVideoRecordingPositiveSnackbar()
        } else {
            view?.showVideoRecordingErrorSnackbar()
        }
    }

    /**
     * If no readers are known yet, the response list is copied as it is. Otherwise each reader in
     * the response is rebuilt, and readers missing from the response drop out of the stored list.
     */
    private fun handleGetIntercomReadersListResponse(intercomReadersListResponse: GetIntercomReadersListResponse) {
        intercomReaderItems = if (intercomReaderItems.isNotEmpty()) {
            intercomReadersListResponse.readersList.map { readerItem ->
                // Keep the associated cameras of the already known reader when available.
                val existingReader = intercomReaderItems.find { it.id == readerItem.id }
                IntercomReaderItem(
                    readerItem.id,
                    readerItem.customerId,
                    readerItem.intercomReaderType,
                    existingReader?.associatedCameraItems ?: readerItem.associatedCameraItems
                )
            }
        } else {
            ArrayList(intercomReadersListResponse.readersList)
        }
        // The intercom status refresh works on intercomReaderItems, not on the devices map.
        updateViewWithStatusForIntercomReaderItem()
    }

    /**
     * Only forwards the MAC address. The result comes back later as a RecordNowResponse, which
     * decides between the two snackbars.
     */
    override fun recordNowDialogOkButtonClicked(macAddress: String) {
        getClient()?.doRecordNowRequest(macAddress)
    }

    /**
     * Builds new overlay logic from the cached responses. When it returns no action sheet for the
     * camera, nothing is shown.
     */
    override fun stateOfChargeButtonClicked(cameraId: Int) {
        socLogicItem.getTroubleItemActionSheetItem(cameraId)
            ?.let { troubleItemActionSheetItem ->
                view?.showTroubleItemActionSheet(troubleItemActionSheetItem)
            }
    }

    /**
     * The branches are tried in order. Without the redesign permission the doorbell settings open.
     * With it but without the battery status permission the video settings open. With both, the
     * battery status web view opens.
     */
    override fun troubleItemActionSheetGoToSettingsButtonClicked(camera: CameraMemberModel) {
        view?.let {
            when {
                !hasSufficientPermissions(VideoSettingsRedesignPermissionChecker()) -> {
                    // Doorbell settings
                    it.launchDoorbellSettings(
                        DoorbellSettingsConfig(
                            camera.unitId,
                            camera.deviceId,
                            camera.macAddress,
                            camera.isNestCamera,
                            camera.cameraDescription,
                            camera.supportsSignalStrength
                        )
                    )
                }
                !hasSufficientPermissions(VideoSettingsBatteryStatusInAppPermissionsChecker()) -> {
                    // Redesigned video settings
                    it.launchVideoSettings(camera.deviceId)
                }
                else -> {
                    // Battery status webview
                    it.launchBatteryStatusWebview(camera.deviceId)
                }
            }
        }
    }

    /**
     * Sends the call request with the device UID, then a buzz-open for the readers chosen for this
     * camera from intercomReaderItems, tagged with the call screen source. It then puts the
     * intercom button into its buzzing state, which stops in updateIntercomItem once the reader
     * status is not polling.
     */
    override fun onIntercomBuzzButtonClicked(cameraDeviceId: Int, callId: Long) {
        getClient()?.apply {
            val userUid = VersionUtils.getDeviceUid(mAlarmApplication)
            sendIntercomBuzzCallRequest(callId, false, userUid)
        }

        val selectedReaderIds = intercomReaderItems.getReadersToBuzzForCamera(cameraDeviceId)
        BaseLogger.pd("onIntercomBuzzOpenClicked, buzzing open device IDs: $selectedReaderIds")
        getClient()?.sendBuzzOpenIntercomDevicesRequest(selectedReaderIds, "Call_Screen")

        view?.setVimdIntercomButtonBuzzing()
        view?.showVimdIntercomBuzzOpenPopup()
    }

    override fun onDestroy() {
        cleanUpDoorbellItems()
    }

    private fun cleanUpDoorbellItems() {
        // All shared device lists and pending commands are removed. See the note on the companion object.
        devices.clear()
        intercomReaderItems = emptyList()
        readerCommands.clear()
        garageDoorCommands.clear()
        lockCommands.clear()
        intercomReaderCommands.clear()
        partitionCommands.clear()
    }

    /**
     * Shown only with the state of charge permission and when the overlay logic gives an icon
     * other than -1. The icon and its color come from the same logic instance, because apply reads
     * socLogicItem once.
     */
    override fun showSocButton(deviceId: Int) {
        if (hasSufficientPermissions(StateOfChargePermissionChecker())) {
            socLogicItem.apply {
                getSocIcon(deviceId).takeIf { it != -1 }?.let {
                    view?.showSocButton(
                        it,
                        getSocIconColor(deviceId)
                    )
                }
            }
        }
    }

    /**
     * Computed on every read, not cached. Each access builds new overlay logic from the currently
     * cached camera list and dashboard issues, and a missing cached response counts as an empty
     * list.
     */
    private val socLogicItem: StateOfChargeOverlayLogic
        get() {
            val cameraListResponse = mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse::class.java)
            val dashboardIssuesResponse = mAlarmApplication.getCachedResponse(
                DashboardIssuesResponse::class.java
            )
            val cameras = cameraListResponse?.doorbellCameraList ?: ArrayList()
            val issues = dashboardIssuesResponse?.troubleItems ?: ArrayList()
            return StateOfChargeOverlayLogic(
                issues,
                cameras
            )
        }

    /**
     * Replaces the stored readers, then settles each pending reader command whose requested action
     * equals the reported readerStatus, showing a toast with the item's name and status text.
     */
    private fun handleReadersResponse(items: ArrayList<ReaderItem>) {
        devices[73] = items
        for (reader in items) {
            readerCommands[reader.itemId]?.let {
                if (it == reader.readerStatus) {
                    view?.showItemChangedToast(
                        73,
                        reader.itemName,
                        reader.itemStatus
                    )
                    readerCommands.remove(reader.itemId)
                }
            }
        }
        updateViewWithStatusForItem(73)
    }

    /**
     * Same settling as for readers, with each pending action compared against garageDoorStatus
     * under key 36.
     */
    private fun handleGarageDoorsResponse(items: ArrayList<GarageDoorItem>) {
        devices[36] = items
        for (garageDoor in items) {
            garageDoorCommands[garageDoor.itemId]?.let {
                if (it == garageDoor.garageDoorStatus) {
                    view?.showItemChangedToast(
                        36,
                        garageDoor.name,
                        garageDoor.itemStatus
                    )
                    garageDoorCommands.remove(garageDoor.itemId)
                }
            }
        }
        updateViewWithStatusForItem(36)
    }

    /**
     * Same settling for locks under key 21, compared against lockStatus.
     */
    private fun handleLocksResponse(items: ArrayList<LockItem>) {
        devices[21] = items
        for (lock in items) {
            lockCommands[lock.itemId]?.let {
                if (it == lock.lockStatus) {
                    view?.showItemChangedToast(
                        21, lock.itemName, lock.itemStatus
                    )
                    lockCommands.remove(lock.itemId)
                }
            }
        }
        updateViewWithStatusForItem(21)
    }

    /**
     * Pending partition commands hold an ArmingStateEnum, so the match is against armingState
     * rather than a numeric status.
     */
    private fun handlePartitionsResponse(items: ArrayList<ArmingStateItem>) {
        devices[18] = items
        for (arming in items) {
            partitionCommands[arming.itemId]?.let {
                if (it == arming.armingState) {
                    view?.showItemChangedToast(
                        18, arming.itemName, arming.itemStatus
                    )
                    partitionCommands.remove(arming.itemId)
                }
            }
        }
        updateViewWithStatusForItem(18)
    }

    /**
     * Intercom readers are stored under key 108 and settled against intercomReaderCommands,
     * separate from the reader commands under 73.
     */
    private fun handleIntercomReadersResponse(items: ArrayList<ReaderItem>) {
        devices[108] = items
        for (reader in items) {
            intercomReaderCommands[reader.itemId]?.let {
                if (it == reader.readerStatus) {
                    view?.showItemChangedToast(
                        108, reader.itemName, reader.itemStatus
                    )
                    intercomReaderCommands.remove(reader.itemId)
                }
            }
        }
        updateViewWithStatusForItem(108)
    }

    /**
     * The result arrives as GetDoorbellAssociatedItemsResponse, which refreshes every device type
     * at once.
     */
    override fun updateDoorbellAssociatedItems() {
        client?.sendGetDoorbellItemsRequest()
    }

    /**
     * The result arrives as GetIntercomReadersListResponse and goes to
     * handleGetIntercomReadersListResponse.
     */
    override fun updateDoorbellAssociatedReaderItemsForIntercom() {
        client?.sendGetIntercomReadersListRequest()
    }

    /**
     * 3 is the value that updateLightsSentCommands reads as on.
     */
    override fun onTurnLightsOnClickedForLightsDialog(selectedLightIDs: ArrayList<Int>) {
        ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("Lights_On")
        sendRequestForLights(selectedLightIDs, 3)
    }

    /**
     * Any value other than 3, here 2, sets lightOnState to false.
     */
    override fun onTurnLightsOffClickedForLightsDialog(selectedLightIDs: ArrayList<Int>) {
        ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("Lights_Off")
        sendRequestForLights(selectedLightIDs, 2)
    }

    /**
     * Opening actions check for armed partitions first. If any are armed, the request is held back
     * and the armed partitions dialog takes over.
     */
    override fun onBuzzOpenClickedForReadersDialog(selectedReaderID: Int) {
        ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("Buzz_Open")
        if (allPartitionsDisarmed(73, arrayListOf(selectedReaderID), true)) {
            sendBuzzOpenRequestForPartition(selectedReaderID)
        }
    }

    /**
     * Sent directly, with no disarm check, no selection check and no pending command.
     */
    override fun onBMXIntercomBuzzOpenClickedForReadersDialog(selectedReaderID: Int) {
        intercomAnalyticsLogger.logBuzzOpenPressed()
        sendBMXIntercomBuzzOpenRequestForPartition(selectedReaderID)
    }

    override fun onUnlockClickedForReadersDialog(selectedReaderIDs: ArrayList<Int>) {
        ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("AC_Unlock")
        if (allPartitionsDisarmed(73, selectedReaderIDs, false)) {
            sendRequestForReaders(selectedReaderIDs, 3)
        }
    }

    /**
     * Locking and closing skip the armed partition check. Only opening, unlocking and buzzing are
     * guarded.
     */
    override fun onLockClickedForReadersDialog(selectedReaderIDs: ArrayList<Int>) {
        ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("AC_Lock")
        sendRequestForReaders(selectedReaderIDs, 2)
    }

    override fun onOpenGarageDoorsClickedForGarageDoorsDialog(selectedGarageDoorIDs: ArrayList<Int>) {
        ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("Garage_Open")
        if (allPartitionsDisarmed(36, selectedGarageDoorIDs, false)) {
            sendRequestForGarageDoors(selectedGarageDoorIDs, 3)
        }
    }

    override fun onCloseGarageDoorsClickedForGarageDoorsDialog(selectedGarageDoorIDs: ArrayList<Int>) {
        ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("Garage_Close")
        sendRequestForGarageDoors(selectedGarageDoorIDs, 2)
    }

    override fun onLockLocksClickedForLocksDialog(selectedLockIDs: ArrayList<Int>) {
        ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("Lock")
        sendRequestForLocks(selectedLockIDs, 2)
    }

    override fun onUnlockLocksClickedForLocksDialog(selectedLockIDs: ArrayList<Int>) {
        ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("Unlock")
        if (allPartitionsDisarmed(21, selectedLockIDs, false)) {
            sendRequestForLocks(selectedLockIDs, 3)
        }
    }

    /**
     * Arming changes are not guarded by allPartitionsDisarmed. They only need a non-empty
     * selection.
     */
    override fun onArmStayClickedForArmingDialog(selectedPartitionIDs: ArrayList<Int>) {
        ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("Arm_Stay")
        sendRequestForPartition(selectedPartitionIDs, ArmingStateEnum.ARM_STAY)
    }

    override fun onArmAwayClickedForArmingDialog(selectedPartitionIDs: ArrayList<Int>) {
        ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("Arm_Away")
        sendRequestForPartition(selectedPartitionIDs, ArmingStateEnum.ARM_AWAY)
    }

    override fun onDisarmClickedForArmingDialog(selectedPartitionIDs: ArrayList<Int>) {
        ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent("Disarm")
        sendRequestForPartition(selectedPartitionIDs, ArmingStateEnum.DISARM)
    }

    /**
     * The disarm and open requests go out one after the other without waiting for the disarm
     * result. The open path skips the armed partition check.
     */
    override fun disarmThenOpenTheSelectedItems(
        selectedPartitionIDs: ArrayList<Int>, type: Int, itemsIDs: ArrayList<Int>, isBuzz: Boolean,
    ) {
        sendRequestForPartition(selectedPartitionIDs, ArmingStateEnum.DISARM)
        openTheSelectedItems(type, itemsIDs, isBuzz)
    }

    /**
     * Types other than the four listed are ignored. For reader buzzing and intercom readers only
     * the first id is used.
     */
    override fun openTheSelectedItems(type: Int, itemsIDs: ArrayList<Int>, isBuzz: Boolean) {
        when (type) {
            21 -> sendRequestForLocks(
                itemsIDs,
                3
            )
            73 -> {
                if (isBuzz) {
                    sendBuzzOpenRequestForPartition(itemsIDs.first())
                } else {
                    sendRequestForReaders(itemsIDs, 3)
                }
            }
            36 ->
                sendRequestForGarageDoors(
                    itemsIDs,
                    3
                )
            108 -> sendBMXIntercomBuzzOpenRequestForPartition(itemsIDs.first())
        }
    }

    override fun onOpenSettingsClicked() {
        view?.openAppSettings()
    }

    /**
     * Gets the armed partitions from the manager using the whole stored device map. If any exist,
     * the dialog receives the item type, ids and buzz flag, the same arguments that
     * openTheSelectedItems and disarmThenOpenTheSelectedItems take. Returning false stops the
     * caller's request.
     */
    private fun allPartitionsDisarmed(itemType: Int, itemIDs: ArrayList<Int>, isBuzz: Boolean): Boolean {
        val armedPartitions = cameraAssociatedDevicesManager.getArmedPartitions(devices)

        return if (armedPartitions.isNotEmpty()) {
            view?.showArmedPartitionsDialog(itemType, armedPartitions, itemIDs, isBuzz)
            false
        } else {
            true
        }
    }

    /**
     * An empty selection shows a dialog for that item type and returns false, so nothing is
     * recorded or sent.
     */
    private fun hasSelectedIds(itemType: Int, idsArray: ArrayList<Int>): Boolean {
        return if (idsArray.isEmpty()) {
            view?.showMustSelectItemsDialog(itemType)
            false
        } else true
    }

    private fun sendBuzzOpenRequestForPartition(readerID: Int) {
        if (hasSelectedIds(73, arrayListOf(readerID))) {
            getClient()?.sendReaderBuzzOpenRequest(readerID)
        }
    }

    /**
     * The pending command is recorded before sending, so a response that arrives right after the
     * request can already settle it.
     */
    private fun sendRequestForPartition(partitionIDs: ArrayList<Int>, mode: ArmingStateEnum) {
        if (hasSelectedIds(18, partitionIDs)) {
            updatePartitionSentCommands(partitionIDs, mode)
            getClient()?.sendArmingRequest(partitionIDs, mode)
        }
    }

    private fun sendRequestForLocks(lockIDs: ArrayList<Int>, requestType: Int) {
        if (hasSelectedIds(21, lockIDs)) {
            updateSentCommands(lockIDs, 21, requestType)
            getClient()?.sendLockRequest(lockIDs, requestType)
        }
    }

    private fun sendRequestForGarageDoors(ids: ArrayList<Int>, action: Int) {
        if (hasSelectedIds(36, ids)) {
            updateSentCommands(ids, 36, action)
            getClient()?.sendGarageDoorRequest(ids, action)
        }
    }

    private fun sendRequestForReaders(ids: ArrayList<Int>, action: Int) {
        if (hasSelectedIds(73, ids)) {
            updateSentCommands(ids, 73, action)
            getClient()?.sendReaderRequest(ids, action)
        }
    }

    /**
     * The ids are mapped to stored LightItem objects, so ids that are not in the stored list are
     * dropped. The filter keeps references, so the new on or off state is written onto the items
     * held in devices before the request goes out. The request carries these item objects, not the
     * ids.
     */
    private fun sendRequestForLights(selectedLightIDs: ArrayList<Int>, action: Int) {
        if (hasSelectedIds(28, selectedLightIDs)) {
            val selectedLights = getLightItemsForSelectedIds(selectedLightIDs)
            updateLightsSentCommands(selectedLights, action)
            getClient()?.sendLightRequest(selectedLights)
        }
    }

    private fun sendBMXIntercomBuzzOpenRequestForPartition(readerID: Int) {
        getClient()?.sendBuzzOpenButterflyMXReaderRequest(readerID)
    }

    /**
     * A missing or empty list hides the button. For non-light types, a status from polling wins,
     * and without one the status is computed from the stored list. Lights use a separate status
     * method. A null status leaves the button as it is.
     */
    private fun updateViewWithStatusForItem(type: Int) {
        if (!devices[type].isNullOrEmpty()) {
            if (type != 28) {
                var status = cameraAssociatedDevicesManager.getPollingStatusForDeviceType(type)
                if (status == null) status = cameraAssociatedDevicesManager.getNonPollingStatusForDeviceType(type,
                    devices[type] ?: emptyList()
                )
                updateItem(status)
            } else {
                devices[28]?.let { lights ->
                    val lightsArrayList = lights.filterIsInstance<LightItem>() as ArrayList<LightItem>
                    updateItem(cameraAssociatedDevicesManager.getStatusForLights(lightsArrayList))
                }
            }
        } else {
            view?.hideButtonForType(type)
        }
    }

    /**
     * Uses reader type 73 but with intercomReaderItems in place of the stored reader list. A null
     * status changes nothing.
     */
    private fun updateViewWithStatusForIntercomReaderItem() {
        var status = cameraAssociatedDevicesManager
            .getPollingStatusForDeviceType(73)
        if (status == null) status = cameraAssociatedDevicesManager
            .getNonPollingStatusForDeviceType(73,
                intercomReaderItems
            )
        status?.let {
            updateIntercomItem(it)
        }
    }

    private fun updateItem(status: ItemButtonImageAndStatusModel?) {
        if (status != null) view?.updateItemButtonImageAndStatus(status)
    }

    /**
     * Only ends the buzzing state. A status that is still polling leaves the button and the popup
     * as they are.
     */
    private fun updateIntercomItem(status: ItemButtonImageAndStatusModel) {
        if (!status.polling) {
            view?.stopVimdIntercomButtonBuzzing()
            view?.hideVimdIntercomBuzzOpenPopup()
        }
    }

    private fun getLightItemsForSelectedIds(selectedLights: ArrayList<Int>): List<LightItem> {
        return devices[28]
            ?.filterIsInstance<LightItem>()
            ?.filter { selectedLights.contains(it.lightId) }
            ?: emptyList()
    }

    /**
     * Only 3 turns lightOnState on. isLightStateSet marks the state as set on the device.
     */
    private fun updateLightsSentCommands(lights: List<LightItem>, requestType: Int) {
        for (light in lights) {
            light.lightOnState = requestType == 3
            light.isLightStateSet = true
        }
    }

    /**
     * A repeated id overwrites its earlier pending action. Types not listed record nothing.
     */
    private fun updateSentCommands(ids: ArrayList<Int>, type: Int, action: Int) {
        when (type) {
            73 -> {
                for (readerID in ids) {
                    readerCommands[readerID] = action
                }
            }
            36 -> {
                for (garageDoorID in ids) {
                    garageDoorCommands[garageDoorID] = action
                }
            }
            21 -> {
                for (lockID in ids) {
                    lockCommands[lockID] = action
                }
            }
            108 -> {
                for (readerID in ids) {
                    intercomReaderCommands[readerID] = action
                }
            }
        }
    }

    /**
     * Stores the requested arming state, which handlePartitionsResponse later compares with each
     * partition's armingState.
     */
    private fun updatePartitionSentCommands(ids: ArrayList<Int>, requestType: ArmingStateEnum) {
        for (id in ids) {
            partitionCommands[id] = requestType
        }
    }
}
