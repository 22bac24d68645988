package com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.util

import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.LockPresentable
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ReaderPresentable
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.android.feature.locks.util.LockPresentableFactory
import com.lorvirio.alarmmobile.android.feature.video.common.model.ItemButtonImageAndStatusModel
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.model.SystemActionsState
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterListener
import com.lorvirio.alarmmobile.android.util.factory.ReaderPresentableFactory
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem

/**
 * Helper class that handles getting models and updating UI for the system actions button when on the live video grid.
 * Device type 73 is used for readers and device type 21 for locks.
 */
class SystemActionsHelper(
    private val listener: LiveVideoPresenterListener,
    private val readerItemResourcesCollection: BaseResourcesCollection<*>,
    private val readerPresentableFactory: ReaderPresentableFactory,
    private val lockItemResourcesCollection: BaseResourcesCollection<*>,
    private val lockPresentableFactory: LockPresentableFactory
) {
    /**
     * Check if any state for the system actions button needs to be updated.
     * E.g. Receiving a new list of associated devices may update the button to the Idle state
     * when it is currently in an Expanded state.
     *
     * @return state for the system actions button while on the live video grid
     */
    fun updateStateOnItemsChanged(
        currentState: SystemActionsState,
        camera: CameraMemberModel
    ): SystemActionsState {
        // Both Complete states are returned unchanged. Only the Idle, Expanded and Triggering
        // states are rebuilt from the new camera data.
        return when (currentState) {
            is SystemActionsState.Idle -> {
                val canLongPress = canLongPressSystemActionsButton(camera)
                SystemActionsState.Idle(canLongPress)
            }

            is SystemActionsState.Expanded -> {
                val readers = getAssociatedReaders(camera)
                val locks = getAssociatedLocks(camera)
                // If every associated reader and lock is gone while expanded, the button falls
                // back to Idle instead of showing an empty expanded view.
                when (readers.isEmpty() && locks.isEmpty()) {
                    true -> SystemActionsState.Idle(canLongPressSystemActionsButton(camera))
                    else -> {
                        SystemActionsState.Expanded(
                            readers = getUiModelForAssociatedDevices(
                                deviceType = 73,
                                miscItems = readers
                            ),
                            locks = getUiModelForAssociatedDevices(
                                deviceType = 21,
                                miscItems = locks
                            )
                        )
                    }
                }
            }

            is SystemActionsState.TriggeringReader -> {
                // Polling status of the camera's single primary reader decides whether triggering
                // goes on or is complete.
                updateStateForTriggeringReader(camera, currentState)
            }

            is SystemActionsState.TriggeringLock -> {
                updateStateForTriggeringLock(camera, currentState)
            }

            is SystemActionsState.TriggerLockComplete -> currentState
            is SystemActionsState.TriggerReaderComplete -> currentState
        }
    }

    private fun updateStateForTriggeringReader(
        selectedCamera: CameraMemberModel,
        currentState: SystemActionsState.TriggeringReader
    ): SystemActionsState {
        val doorDevice = getPrimaryDeviceForLongPress(selectedCamera)
        // The primary device may be null here, or no longer a reader. That happens without exactly
        // one primary pairing, or when no reader with that id is visible to the user. The
        // triggering state is then kept as it is.
        if (doorDevice !is ReaderItem) {
            return currentState
        }

        val presentable = getReaderPresentable(doorDevice)
        // While the device is polling the request is still in flight. Once polling stops the state
        // moves to Complete, which later updates leave unchanged.
        return if (presentable.isDevicePolling) SystemActionsState.TriggeringReader(presentable)
        else SystemActionsState.TriggerReaderComplete(presentable)
    }

    private fun updateStateForTriggeringLock(
        selectedCamera: CameraMemberModel,
        currentState: SystemActionsState.TriggeringLock
    ): SystemActionsState {
        val doorDevice = getPrimaryDeviceForLongPress(selectedCamera)
        if (doorDevice !is LockItem) {
            return currentState
        }

        val presentable = getLockPresentable(doorDevice)
        return if (presentable.isDevicePolling) SystemActionsState.TriggeringLock(presentable)
        else SystemActionsState.TriggerLockComplete(presentable)
    }

    /**
     * Return true if the button for system actions can be long-pressed to open the door.
     */
    fun canLongPressSystemActionsButton(camera: CameraMemberModel): Boolean {
        val userHasSufficientPermissions = listener.hasLiveVideoDoorControlWritePermission()
        if (!userHasSufficientPermissions) return false

        // Null when the camera lacks exactly one primary pairing, or when the user lacks
        // permission for that device's type.
        val doorDevice = getPrimaryDeviceForLongPress(camera) ?: return false
        // Devices with item status 0 or 13 can't be triggered
        val itemStatus = doorDevice.itemStatus
        return itemStatus != 0 && itemStatus != 13
    }

    /**
     * Triggering the idle state for the system actions button will open a door when long pressed.
     * If it has door devices, it'll do those devices in order of priority 1. Reader, 2. Lock.
     * Returns an updated state for triggering a lock or reader to other areas of the repo.
     */
    fun onSystemActionsButtonLongPressed(camera: CameraMemberModel): SystemActionsState? {
        // A reader always wins over a lock, because getPrimaryDeviceForLongPress checks readers
        // first. Null means there is nothing to trigger.
        return when (val doorDevice = getPrimaryDeviceForLongPress(camera)) {
            is ReaderItem -> {
                // Reader status 3 means the reader is controlled by a lock
                val isControlledByLock = doorDevice.readerStatus == 3
                if (isControlledByLock) listener.doLockReaderRequest(doorDevice.itemId)
                else listener.doReaderBuzzOpenRequest(doorDevice.itemId)

                val presentable = getReaderPresentable(doorDevice)
                // Always starts as TriggeringReader, even if the device is not yet polling.
                // updateStateOnItemsChanged moves it to Complete once polling stops.
                SystemActionsState.TriggeringReader(presentable)
            }
            is LockItem -> {
                // Only lock status 2 sends action type 3. Every other status, unknown ones
                // included, sends action type 2.
                val shouldUnlock = doorDevice.lockStatus != 2
                val lockActionType = if (shouldUnlock) 2
                else 3

                listener.doLockRequest(doorDevice.itemId, lockActionType)

                val presentable = getLockPresentable(doorDevice)
                SystemActionsState.TriggeringLock(presentable)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Returns null instead of an Expanded state with two empty lists when no reader or lock in the
     * system lists matches the camera.
     */
    fun createExpandedState(camera: CameraMemberModel): SystemActionsState.Expanded? {
        val readers = getAssociatedReaders(camera)
        val locks = getAssociatedLocks(camera)
        return when (readers.isEmpty() && locks.isEmpty()) {
            true -> null
            else -> {
                SystemActionsState.Expanded(
                    readers = getUiModelForAssociatedDevices(
                        deviceType = 73,
                        miscItems = readers
                    ),
                    locks = getUiModelForAssociatedDevices(
                        deviceType = 21,
                        miscItems = locks
                    )
                )
            }
        }
    }

    private fun getUiModelForAssociatedDevices(
        deviceType: Int,
        miscItems: List<MultiStateItem>
    ): ItemButtonImageAndStatusModel? = listener.associatedDevicesManager.run {
        // A polling status for the device type takes precedence. The per-item status is built only
        // when no polling status is returned.
        getPollingStatusForDeviceType(deviceType)
            ?: getNonPollingStatusForDeviceType(deviceType, miscItems)
    }

    /**
     * Get the single associated reader/lock for the camera with [selectedCamera] [CameraMemberModel.getCameraId].
     *
     * @return single associated reader/lock for long press action
     */
    private fun getPrimaryDeviceForLongPress(selectedCamera: CameraMemberModel): MultiStateItem? {
        // With zero or several primary pairings there is no single target, so long press is
        // disabled.
        val cameraHasSinglePrimaryDevice = hasSinglePrimaryDevice(selectedCamera)
        if (!cameraHasSinglePrimaryDevice) return null

        val cameraPrimaryDevice = selectedCamera
            .associatedItems
            .firstOrNull { associatedItem -> associatedItem.isPrimaryPairing }
            ?: return null

        // A reader is looked up only with one of the two access control write permissions. Without
        // them, the same device id is still tried against locks.
        if (listener.hasAccessControlWritePermission() || listener.hasAccessControlDoorWritePermission()) {
            val cameraPrimaryReader = listener.getSystemDevicesOfType(73)
                .firstOrNull { item -> item.itemId == cameraPrimaryDevice.deviceId }

            if (cameraPrimaryReader != null) return cameraPrimaryReader
        }

        val userHasLockWritePermissions = listener.hasLockWritePermission()
        // Locks need lock write permission. Without it, a lock primary device gives null.
        if (!userHasLockWritePermissions) return null

        return listener.getSystemDevicesOfType(21)
            .firstOrNull { item -> item.itemId == cameraPrimaryDevice.deviceId }
    }

    private fun getAssociatedLocks(selectedCamera: CameraMemberModel): List<LockItem> {
        val allLocks = listener.getSystemDevicesOfType(21)
            .takeIf { it.isNotEmpty() } ?: return emptyList()

        val associatedDeviceIds = selectedCamera.associatedItems.map { it.deviceId }

        // Items in the type 21 list that are not LockItem are dropped, so the result can be
        // shorter than the id matches.
        return allLocks
            .filter { associatedDeviceIds.contains(it.itemId) }
            .filterIsInstance<LockItem>()
    }

    private fun getAssociatedReaders(selectedCamera: CameraMemberModel): List<ReaderItem> {
        val allReaders = listener.getSystemDevicesOfType(73)
            .takeIf { it.isNotEmpty() } ?: return emptyList()

        val associatedDeviceIds = selectedCamera.associatedItems.map { it.deviceId }

        // Items in the type 73 list that are not ReaderItem are dropped.
        return allReaders
            .filter { associatedDeviceIds.contains(it.itemId) }
            .filterIsInstance<ReaderItem>()
    }

    /**
     * If the selected camera has an associated reader/lock.
     */
    fun shouldShowSystemActionsButton(selectedCamera: CameraMemberModel?): Boolean {
        if (selectedCamera == null) return false
        // A camera with no associated items never shows the button, so the system device lists are
        // not fetched.
        if (selectedCamera.associatedItems.isEmpty()) return false

        val associatedDeviceIds = selectedCamera.associatedItems.map { it.deviceId }

        val allReaders = listener.getSystemDevicesOfType(73)
        val allLocks = listener.getSystemDevicesOfType(21)
        // Unlike getAssociatedReaders and getAssociatedLocks, this counts any matching id without
        // a type filter on the items.
        val cameraHasReader = hasAnyAssociatedDevice(allReaders, associatedDeviceIds)
        val cameraHasLock = hasAnyAssociatedDevice(allLocks, associatedDeviceIds)
        return cameraHasReader || cameraHasLock
    }

    /**
     * @return True if the associated device ids list contains any of the device ids for the [allDevices] list.
     */
    private fun hasAnyAssociatedDevice(
        allDevices: List<MultiStateItem>,
        associatedDeviceIds: List<Int>
    ): Boolean {
        if (allDevices.isEmpty()) return false
        allDevices.forEach { device ->
            if (associatedDeviceIds.contains(device.itemId)) return true
        }
        return false
    }

//================================================================================
// Camera Associated Devices
//================================================================================

    fun getCameraAssociatedDevicesOfType(deviceType: Int, camera: CameraMemberModel):
            List<Parcelable> {
        // Device types other than 21 and 73 yield an empty list.
        return when (deviceType) {
            21 -> getAssociatedLocks(camera)
            73 -> getAssociatedReaders(camera)
            else -> emptyList()
        }
    }

    fun getCameraAssociatedDeviceIds(deviceType: Int, camera: CameraMemberModel): List<Int> {
        return when (deviceType) {
            21 -> getAssociatedLocks(camera).map { it.itemId }
            73 -> getAssociatedReaders(camera).map { it.itemId }
            else -> emptyList()
        }
    }

//================================================================================
// Is Single Primary Device
//================================================================================

    /**
     * Returns true if the current selected camera has 1 primary pairing of any device type.
     */
    private fun hasSinglePrimaryDevice(selectedCamera: CameraMemberModel): Boolean {
        // Primary pairings of every device type are counted. A primary pairing to something that
        // is neither reader nor lock still makes the count 2 when combined with a door device.
        val primaryPairings = selectedCamera.associatedItems.count { it.isPrimaryPairing }
        return primaryPairings == 1
    }

    /**
     * Get the presentable for the reader item.
     */
    private fun getReaderPresentable(item: ReaderItem): ReaderPresentable {
        // This presentable's permission check uses only access control write. The door write
        // permission is not consulted here.
        val params = PresentableParams(
            hasWritePermission = listener.hasAccessControlWritePermission(),
            resourcesCollection = readerItemResourcesCollection
        )
        return readerPresentableFactory.newPresentable(item, params)
    }

    /**
     * Get the presentable for the lock item.
     */
    private fun getLockPresentable(item: LockItem): LockPresentable {
        val params = PresentableParams(
            hasWritePermission = listener.hasLockWritePermission(),
            resourcesCollection = lockItemResourcesCollection,
        )
        return lockPresentableFactory.newPresentable(item, params)
    }
}
