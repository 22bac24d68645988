/*
 * Builds the status model shown on a camera screen for each kind of associated device: alarm
 * partitions, locks, garage doors, lights, access-control readers and intercoms. Lists of
 * non-polling items are folded into one status by testing, in turn, for a single item, alarm
 * partitions, all-malfunction, mixed states and a uniform state. Polling status comes from the
 * desired states held by UberPollingManager and is reported as opening before closing. Lights are
 * sorted into their own buckets and counted, and every model carries a write-permission flag from
 * msaManager. The class keeps no state beyond the two injected managers, so its methods need no
 * call order.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.util

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlDoorsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.accesscontrol.util.AccessControlUtils
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.ButterflyMXIntercomWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.VideoIntercomMobileDirectoryPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.lights.permission.LightsInAppWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.feature.video.common.model.CameraAssociatedLightState
import com.lorvirio.alarmmobile.android.feature.video.common.model.ItemButtonImageAndStatusModel
import com.lorvirio.alarmmobile.android.permission.OfflineStatusPhaseOnePermissionsChecker
import com.lorvirio.alarmmobile.commonui.presentable.item.HideableStatusItem
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
 * Turns device lists and polling data into ItemButtonImageAndStatusModel values; permission checks
 * go through msaManager and polling lookups through uberPollingManager.
 */
class CameraAssociatedDevicesManager(
    private val msaManager: IMultiSystemAccessManager,
    private val uberPollingManager: UberPollingManager
) : ICameraAssociatedDevicesManager {

    /**
     * Branch order matters: a single item is handled first, then alarm partitions, then
     * all-malfunction (only with the offline-status permission), then mixed states, then the
     * uniform case. For example, two locks with status STATUS_OFF and one with STATUS_ON are
     * mixed, so getLeastSecureStateFor returns Pair(1, STATUS_ON). An empty non-alarm list falls
     * into the mixed branch, because allInState is false on empty input, and returns null. An
     * empty alarm list reaches partitions.first() and throws NoSuchElementException.
     */
    override fun getNonPollingStatusForDeviceType(deviceType: Int, items: List<MultiStateItem>): ItemButtonImageAndStatusModel? {
        return if (items.size == 1) {
            handleSingleNonPollingItem(items, deviceType)
        } else if (deviceType == TYPE_ALARM_SYSTEM) {
            // Entries that are not ArmingStateItem are dropped here, so a list with none of them
            // becomes empty.
            val armingStateItems = items.filterIsInstance<ArmingStateItem>()
            checkPartitionStates(armingStateItems)
        } else if (allInMalfunction(items) &&
            msaManager.hasSufficientPermissions(OfflineStatusPhaseOnePermissionsChecker())
        ) {
            // Without the permission, all-malfunction items skip this branch and land in the
            // unknown bucket of getLeastSecureStateFor instead, because deviceIsInMalfunction is
            // then false.
            ItemButtonImageAndStatusModel(
                deviceType,
                CameraAssociatedDevicesManager.UNDEFINED_STATE_COUNT,
                STATUS_MALFUNCTION,
                false,
                true,
                true,
                isAssociatedItemTypeEnabled(deviceType)
            )
        } else if (!allEngaged(items) && !allDisengaged(items) && !allUnknown(items)) {
            // Reached when the items are neither all active, all inactive nor all unknown; the
            // count and status of the least secure bucket are reported.
            val leastSecureState = getLeastSecureStateFor(items)
            if (leastSecureState != null) {
                ItemButtonImageAndStatusModel(
                    deviceType,
                    leastSecureState.first,
                    leastSecureState.second,
                    false,
                    false,
                    true,
                    isAssociatedItemTypeEnabled(deviceType)
                )
            } else {
                null
            }
        } else {
            // All items share one category here, so the first item's itemStatus stands for the
            // whole list and no count is given.
            ItemButtonImageAndStatusModel(
                deviceType,
                CameraAssociatedDevicesManager.UNDEFINED_STATE_COUNT,
                items.first().itemStatus,
                false,
                true,
                true,
                isAssociatedItemTypeEnabled(deviceType)
            )
        }
    }

    /**
     * Called only for a list of exactly one item, so first() cannot throw. A malfunction is shown
     * as STATUS_UNKNOWN unless the offline-status permission is held. A HideableStatusItem whose
     * status is hidden reports STATUS_HIDDEN, and any other item reports its own itemStatus. The
     * count is always 1.
     */
    private fun handleSingleNonPollingItem(items: List<MultiStateItem>, deviceType: Int): ItemButtonImageAndStatusModel {
        val status: Int =
            if (items.first().itemStatus == STATUS_MALFUNCTION) {
                if (msaManager.hasSufficientPermissions(OfflineStatusPhaseOnePermissionsChecker())) {
                    STATUS_MALFUNCTION
                } else {
                    STATUS_UNKNOWN
                }
            } else {
                (items.first() as? HideableStatusItem)?.takeIf { it.isStatusHidden }?.run { STATUS_HIDDEN }
                    ?: items.first().itemStatus
            }

        return ItemButtonImageAndStatusModel(
            deviceType,
            1,
            status,
            false,
            true,
            true,
            isAssociatedItemTypeEnabled(deviceType)
        )
    }

    /**
     * Returns null when the type has no polling ids, including lights and unknown types, or when
     * no id's desired state is an open or close state. Open is checked first, so if one id is
     * opening and another closing, the opening status is reported.
     */
    override fun getPollingStatusForDeviceType(deviceType: Int): ItemButtonImageAndStatusModel? {
        getPollingIdsForType(deviceType).takeIf { it.isNotEmpty() }?.let { pollingIds ->
            val arePollingToOpen = arePollingToOpen(deviceType, pollingIds)
            if (arePollingToOpen.arePollingToOpen) {
                return ItemButtonImageAndStatusModel(
                    deviceType,
                    CameraAssociatedDevicesManager.UNDEFINED_STATE_COUNT,
                    arePollingToOpen.status,
                    true,
                    false,
                    true,
                    isAssociatedItemTypeEnabled(deviceType)
                )
            }
            // Only reached when no polling id has an open desired state.
            val arePollingToClose = arePollingToClose(deviceType, pollingIds)
            if (arePollingToClose.arePollingToClose) {
                return ItemButtonImageAndStatusModel(
                    deviceType,
                    CameraAssociatedDevicesManager.UNDEFINED_STATE_COUNT,
                    arePollingToClose.status,
                    true,
                    false,
                    true,
                    isAssociatedItemTypeEnabled(deviceType)
                )
            }
        }
        return null
    }

    /**
     * A single light reports its own itemStatus directly, without getLightStatus. With several
     * lights, each goes into one bucket by getLightStatus; a status outside the four is dropped
     * from every bucket but still counts in items.size. An empty list takes the multi-light path,
     * finds every bucket empty, and since 0 equals offLights.size it reports ALL_OFF.
     */
    override fun getStatusForLights(items: List<LightItem>): ItemButtonImageAndStatusModel {
        return if (items.size == 1) {
            ItemButtonImageAndStatusModel(
                TYPE_LIGHT,
                1,
                items.first().itemStatus,
                false,
                true,
                true,
                isAssociatedItemTypeEnabled(TYPE_LIGHT)
            )
        } else {
            val onLights = mutableListOf<LightItem>()
            val noStateLights = mutableListOf<LightItem>()
            val pendingLights = mutableListOf<LightItem>()
            val offLights = mutableListOf<LightItem>()
            for (light in items) {
                when (getLightStatus(light)) {
                    STATUS_UNKNOWN -> noStateLights.add(light)
                    STATUS_PENDING -> pendingLights.add(light)
                    STATUS_OFF -> offLights.add(light)
                    STATUS_ON -> onLights.add(light)
                    else -> Unit
                }
            }
            getStatusForMultipleLights(items, onLights, noStateLights, pendingLights, offLights)
        }
    }

    /**
     * Returns a new ArrayList of partitions armed in stay, away or night mode; a missing
     * alarm-system entry in the map gives an empty list.
     */
    override fun getArmedPartitions(devices: Map<Int, List<MultiStateItem>>): ArrayList<ArmingStateItem> {
        return ArrayList(
            devices[TYPE_ALARM_SYSTEM]
                ?.filterIsInstance<ArmingStateItem>()
                ?.filter { deviceIsActive(it) }
                ?: emptyList()
        )
    }

    /**
     * Maps a device type to its analytics label; an unrecognized type yields a descriptive string
     * that embeds the number.
     */
    override fun getAssociatedDeviceDialogAnalyticsEvent(deviceType: Int): String {
        return when (deviceType) {
            TYPE_ALARM_SYSTEM -> "System"
            TYPE_LOCK -> "Locks"
            TYPE_GARAGE_DOOR -> "Garage_Door"
            TYPE_LIGHT -> "Lights"
            TYPE_ACCESS_CONTROL -> "Access_Control"
            TYPE_INTERCOM -> "BMX"
            else -> "Unknown associated device type: $deviceType action was clicked"
        }
    }

    /**
     * Armed means any of the three arm modes; DISARM and UNKNOWN are not active.
     */
    private fun isArmingStateItemActive(item: ArmingStateItem): Boolean {
        return item.armingState === ArmingStateEnum.ARM_STAY ||
            item.armingState === ArmingStateEnum.ARM_AWAY ||
            item.armingState === ArmingStateEnum.ARM_NIGHT
    }

    /**
     * Every partition is compared with the first one. On the first mismatch the loop returns: if
     * every partition is armed in some mode, for example stay plus night, it reports ARM_AWAY.
     * Otherwise the least secure bucket wins, so stay plus disarm gives a count of 1 with the
     * disarmed partition's itemStatus. When all partitions match, the first one's arming value is
     * reported. An empty list skips the loop and throws at partitions.first().
     */
    private fun checkPartitionStates(partitions: List<ArmingStateItem>): ItemButtonImageAndStatusModel? {
        for (partition in partitions) {
            if (partition.armingState != partitions.first().armingState) {
                // Partition states don't match. Show either ARM_AWAY or the least secure state
                return if (allEngaged(partitions)) {
                    ItemButtonImageAndStatusModel(
                        TYPE_ALARM_SYSTEM,
                        CameraAssociatedDevicesManager.UNDEFINED_STATE_COUNT,
                        ArmingStateEnum.ARM_AWAY.value,
                        false,
                        true,
                        true,
                        isAssociatedItemTypeEnabled(TYPE_ALARM_SYSTEM)
                    )
                } else {
                    val leastSecureState = getLeastSecureStateFor(partitions)
                    if (leastSecureState != null) {
                        ItemButtonImageAndStatusModel(
                            TYPE_ALARM_SYSTEM,
                            leastSecureState.first,
                            leastSecureState.second,
                            false,
                            false,
                            true,
                            isAssociatedItemTypeEnabled(TYPE_ALARM_SYSTEM)
                        )
                    } else {
                        null
                    }
                }
            }
        }
        return ItemButtonImageAndStatusModel(
            TYPE_ALARM_SYSTEM,
            CameraAssociatedDevicesManager.UNDEFINED_STATE_COUNT,
            partitions.first().armingState.value,
            false,
            true,
            true,
            isAssociatedItemTypeEnabled(TYPE_ALARM_SYSTEM)
        )
    }

    /**
     * Priority is malfunction, then inactive, then active, then unknown. The pair holds the
     * bucket's size and its first item's itemStatus. Null is returned only when items is null or
     * empty, because every item lands in some bucket.
     */
    private fun getLeastSecureStateFor(items: List<MultiStateItem>?): Pair<Int, Int>? {
        // Create lists of items with each item status
        val activeItems = mutableListOf<MultiStateItem>()
        val inactiveItems = mutableListOf<MultiStateItem>()
        val unknownItems = mutableListOf<MultiStateItem>()
        val malfunctionItems = mutableListOf<MultiStateItem>()
        populateItemsStatusList(
            items,
            activeItems,
            inactiveItems,
            unknownItems,
            malfunctionItems
        )

        // Return the least secure state in order of malfunction, inactive, active, unknown.
        return if (malfunctionItems.isNotEmpty()) {
            Pair(malfunctionItems.size, malfunctionItems.first().itemStatus)
        } else if (inactiveItems.isNotEmpty()) {
            Pair(inactiveItems.size, inactiveItems.first().itemStatus)
        } else if (activeItems.isNotEmpty()) {
            Pair(activeItems.size, activeItems.first().itemStatus)
        } else if (unknownItems.isNotEmpty()) {
            Pair(unknownItems.size, unknownItems.first().itemStatus)
        } else {
            null
        }
    }

    /**
     * The first matching test wins, so each item goes into exactly one list. Malfunction is tested
     * first so that a malfunctioning item is never also counted as active or inactive. Anything
     * matching no test, including unsupported types, goes to unknownItems.
     */
    private fun populateItemsStatusList(
        items: List<MultiStateItem>?,
        activeItems: MutableList<MultiStateItem>,
        inactiveItems: MutableList<MultiStateItem>,
        unknownItems: MutableList<MultiStateItem>,
        malfunctionItems: MutableList<MultiStateItem>
    ) {
        items?.forEach { item ->
            when {
                deviceIsInMalfunction(item) -> malfunctionItems.add(item)
                deviceIsActive(item) -> activeItems.add(item)
                deviceIsInactive(item) -> inactiveItems.add(item)
                else -> unknownItems.add(item)
            }
        }
    }

    /**
     * Lights are active when switched on. Readers, garage doors and locks count as active when
     * their status equals STATUS_OFF. Arming items are active when armed, and other types never
     * are.
     */
    private fun deviceIsActive(item: MultiStateItem): Boolean {
        return when (item) {
            is LightItem -> item.lightOnState
            is ReaderItem, is GarageDoorItem, is LockItem -> item.itemStatus == STATUS_OFF
            is ArmingStateItem -> isArmingStateItemActive(item)
            else -> false
        }
    }

    /**
     * The mirror of deviceIsActive: readers, garage doors and locks count as inactive at
     * STATUS_ON, and arming items only when DISARM. A light counts as inactive whenever it is not
     * on, with no other condition.
     */
    private fun deviceIsInactive(item: MultiStateItem): Boolean {
        return when (item) {
            is LightItem -> !item.lightOnState
            is ReaderItem, is GarageDoorItem, is LockItem -> item.itemStatus == STATUS_ON
            is ArmingStateItem -> item.armingState === ArmingStateEnum.DISARM
            else -> false
        }
    }

    /**
     * Used only through allUnknown. A light is unknown only when it is off, has no status and has
     * no state set; the other types compare their status or arming state to unknown.
     */
    private fun deviceIsUnknown(item: MultiStateItem): Boolean {
        return when (item) {
            is LightItem -> !item.lightOnState && !item.hasStatus && !item.isLightStateSet
            is ReaderItem, is GarageDoorItem, is LockItem -> item.itemStatus == STATUS_UNKNOWN
            is ArmingStateItem -> item.armingState === ArmingStateEnum.UNKNOWN
            else -> false
        }
    }

    /**
     * The permission is checked on every call, so without it no item is treated as malfunctioning
     * anywhere in the aggregation.
     */
    private fun deviceIsInMalfunction(item: MultiStateItem): Boolean {
        return item.itemStatus == STATUS_MALFUNCTION &&
            msaManager.hasSufficientPermissions(OfflineStatusPhaseOnePermissionsChecker())
    }

    private fun allEngaged(items: List<MultiStateItem>): Boolean = allInState(items, ::deviceIsActive)

    private fun allDisengaged(items: List<MultiStateItem>): Boolean = allInState(items, ::deviceIsInactive)

    private fun allUnknown(items: List<MultiStateItem>): Boolean = allInState(items, ::deviceIsUnknown)

    /**
     * False for an empty list, so an empty list is never treated as "all" of any state; otherwise
     * true only when no item fails the predicate.
     */
    private fun allInState(items: List<MultiStateItem>, deviceState: (MultiStateItem) -> Boolean): Boolean {
        return items.isNotEmpty() &&
            items.none { !deviceState(it) }
    }

    private fun allInMalfunction(items: List<MultiStateItem>): Boolean {
        return allInState(items, ::deviceIsInMalfunction)
    }

    /**
     * Returns the IDs of devices with a polling state matching the given [deviceType]. Result will be an empty set if
     * there are no polling devices matching the given [deviceType].
     */
    private fun getPollingIdsForType(deviceType: Int): Set<Int> {
        // Each supported type has its own source of polling ids; lights and unknown types get an
        // empty set.
        return when (deviceType) {
            TYPE_ALARM_SYSTEM -> uberPollingManager.getPollingPartitionIds()
            TYPE_LOCK -> uberPollingManager.getPollingLockIds()
            TYPE_GARAGE_DOOR -> uberPollingManager.pollingGarageDoorIds
            TYPE_ACCESS_CONTROL -> AccessControlUtils.getPollingIds(uberPollingManager)
            TYPE_INTERCOM -> uberPollingManager.getPollingButterflyMXBuzzOpenReaderIds()
            else -> HashSet()
        }
    }

    /**
     * Returns data objects utilized for checking whether polling is currently in progress with an "open" state. The
     * result's flag will be false if not polling with the given [deviceType] and an "open" state.
     */
    private fun arePollingToOpen(deviceType: Int, pollingIds: Set<Int>): ArePollingToOpenResult {
        // status keeps the desired state of the last id checked even when nothing matched, and
        // stays STATUS_NONE for an empty set. The loop stops at the first open state, so when
        // several ids match, the set's iteration order decides which status is reported.
        var arePollingToOpen = false
        var status = STATUS_NONE
        if (pollingIds.isNotEmpty()) {
            for (pollingId in pollingIds) {
                status = getDesiredStateForType(deviceType, pollingId)
                // Open states are matched by value alone, whatever the device type.
                if (status in listOf(
                        STATUS_ON,
                        BUTTERFLY_MX_STATUS_UNLOCKED,
                        VIDEO_INTERCOM_SWITCH_UNLOCKED,
                        ArmingStateEnum.DISARM.value
                    )
                ) {
                    arePollingToOpen = true
                    break
                }
            }
        }
        return ArePollingToOpenResult(arePollingToOpen, status)
    }

    /**
     * Returns data objects utilized for checking whether polling is currently in progress with a "closed" state. The
     * result's flag will be false if not polling with the given [deviceType] and a "closed" state.
     */
    private fun arePollingToClose(deviceType: Int, pollingIds: Set<Int>): ArePollingToCloseResult {
        // Works like arePollingToOpen, but matches STATUS_OFF and the three arm modes, and only
        // runs after no open state was found.
        var arePollingToClose = false
        var status = STATUS_NONE
        if (pollingIds.isNotEmpty()) {
            for (pollingId in pollingIds) {
                status = getDesiredStateForType(deviceType, pollingId)
                if (status in listOf(
                        STATUS_OFF,
                        ArmingStateEnum.ARM_STAY.value,
                        ArmingStateEnum.ARM_AWAY.value,
                        ArmingStateEnum.ARM_NIGHT.value
                    )
                ) {
                    arePollingToClose = true
                    break
                }
            }
        }
        return ArePollingToCloseResult(arePollingToClose, status)
    }

    /**
     * Corresponds a device's [deviceType] with the appropriate method in [uberPollingManager] for obtaining the desired
     * device state by the device's [deviceId].
     */
    private fun getDesiredStateForType(deviceType: Int, deviceId: Int): Int {
        return when (deviceType) {
            TYPE_ALARM_SYSTEM -> uberPollingManager.getDesiredPartitionState(deviceId)
            TYPE_LOCK -> uberPollingManager.getDesiredLockState(deviceId)
            TYPE_GARAGE_DOOR -> uberPollingManager.getDesiredGarageDoorState(deviceId)
            TYPE_ACCESS_CONTROL -> AccessControlUtils.getDesiredReaderStateIncludingBuzzOpen(
                uberPollingManager,
                deviceId
            ).toInt()
            TYPE_INTERCOM -> if (uberPollingManager.getPollingButterflyMXBuzzOpenReaderIds().contains(deviceId)) {
                BUTTERFLY_MX_STATUS_UNLOCKED
            } else {
                uberPollingManager.getDesiredReaderState(deviceId)
            }
            else -> STATUS_NONE
        }
    }

    /**
     * A light with a status or a set state is on or off according to lightOnState. Otherwise a
     * negative lastCommand makes it pending: lastCommand -1 gives STATUS_PENDING, and 0 gives
     * STATUS_UNKNOWN.
     */
    private fun getLightStatus(light: LightItem): Int {
        return if (light.hasStatus || light.isLightStateSet) {
            if (light.lightOnState) {
                STATUS_ON
            } else {
                STATUS_OFF
            }
        } else {
            if (light.lastCommand < 0) {
                STATUS_PENDING
            } else {
                STATUS_UNKNOWN
            }
        }
    }

    /**
     * Bucket priority is on, then no-state, then pending, then off. The count stays
     * UNDEFINED_STATE_COUNT when every light is in the chosen bucket, and otherwise becomes that
     * bucket's size. pollingUpdate is true only in the uniform case. For example, four lights with
     * one on and three off give MIXED_STATE_ON, a count of 1 and pollingUpdate false.
     */
    private fun getStatusForMultipleLights(
        items: List<LightItem>,
        onLights: List<LightItem>,
        noStateLights: List<LightItem>,
        pendingLights: List<LightItem>,
        offLights: List<LightItem>
    ): ItemButtonImageAndStatusModel {
        val lightStatus: Int
        var count = UNDEFINED_STATE_COUNT
        val pollingUpdate: Boolean
        val totalSize = items.size
        if (onLights.isNotEmpty()) {
            lightStatus = if (totalSize == onLights.size) {
                CameraAssociatedLightState.ALL_ON.value
            } else {
                CameraAssociatedLightState.MIXED_STATE_ON.value
                    .also { count = onLights.size }
            }
            pollingUpdate = totalSize == onLights.size
        } else if (noStateLights.isNotEmpty()) {
            // The count is set only when some lights fall outside the no-state bucket.
            lightStatus = CameraAssociatedLightState.NO_STATE.value
            if (totalSize != noStateLights.size) {
                count = noStateLights.size
            }
            pollingUpdate = totalSize == noStateLights.size
        } else if (pendingLights.isNotEmpty()) {
            // Pending lights are reported with the ALL_NO_STATE value.
            lightStatus = CameraAssociatedLightState.ALL_NO_STATE.value
            if (totalSize != pendingLights.size) {
                count = pendingLights.size
            }
            pollingUpdate = totalSize == pendingLights.size
        } else {
            // Also reached when all three earlier buckets are empty but lights were dropped for
            // other statuses; offLights may then be empty too, giving MIXED_STATE_OFF with a count
            // of 0.
            lightStatus = if (totalSize == offLights.size) {
                CameraAssociatedLightState.ALL_OFF.value
            } else {
                CameraAssociatedLightState.MIXED_STATE_OFF.value
                    .also { count = offLights.size }
            }
            pollingUpdate = totalSize == offLights.size
        }
        return ItemButtonImageAndStatusModel(
            TYPE_LIGHT,
            count,
            lightStatus,
            false,
            pollingUpdate,
            pollingUpdate,
            isAssociatedItemTypeEnabled(TYPE_LIGHT)
        )
    }

    /**
     * Decides whether the user holds write permission for the device type. Each call queries
     * msaManager again, and unlisted types are always enabled.
     */
    private fun isAssociatedItemTypeEnabled(deviceType: Int): Boolean {
        return when (deviceType) {
            TYPE_ALARM_SYSTEM -> {
                msaManager.hasSufficientPermissions(ArmingWritePermissionChecker())
            }

            TYPE_LOCK -> {
                msaManager.hasSufficientPermissions(LocksInAppWritePermissionsChecker())
            }

            TYPE_GARAGE_DOOR -> {
                msaManager.hasSufficientPermissions(GarageDoorsWritePermissionChecker())
            }

            TYPE_LIGHT -> {
                msaManager.hasSufficientPermissions(LightsInAppWritePermissionsChecker())
            }

            // The two bracketed terms differ only in the doors check, so this is true whenever the
            // access-control write permission is held, whatever the doors check returns, or when
            // the video intercom directory permission is held.
            TYPE_ACCESS_CONTROL -> {
                (
                    !msaManager.hasSufficientPermissions(AccessControlDoorsWritePermissionChecker()) &&
                        msaManager.hasSufficientPermissions(
                            AccessControlWritePermissionChecker()
                        )
                    ) || // Has access control and doors write permissions
                    (
                        msaManager.hasSufficientPermissions(AccessControlDoorsWritePermissionChecker()) &&
                            msaManager.hasSufficientPermissions(
                                AccessControlWritePermissionChecker()
                            )
                        ) ||
                    msaManager.hasSufficientPermissions(VideoIntercomMobileDirectoryPermissionsChecker())
            }

            TYPE_INTERCOM -> {
                msaManager.hasSufficientPermissions(ButterflyMXIntercomWritePermissionsChecker())
            }

            else -> true
        }
    }

    /**
     * Holds whether any polling id is closing, together with the desired status reported for it.
     */
    inner class ArePollingToCloseResult(
        val arePollingToClose: Boolean,
        val status: Int
    )

    /**
     * Holds whether any polling id is opening, together with the desired status reported for it.
     */
    inner class ArePollingToOpenResult(
        val arePollingToOpen: Boolean,
        val status: Int
    )

    companion object {
        /**
         * Passed as the count when one status stands for the whole list rather than a sub-count.
         */
        private const val UNDEFINED_STATE_COUNT = -1

        /**
         * Device-type codes compared with the deviceType arguments and used as the alarm-system
         * key in getArmedPartitions.
         */
        private const val TYPE_ALARM_SYSTEM = 18
        private const val TYPE_LOCK = 21
        private const val TYPE_LIGHT = 28
        private const val TYPE_GARAGE_DOOR = 36
        private const val TYPE_ACCESS_CONTROL = 73
        private const val TYPE_INTERCOM = 108

        /**
         * Status codes compared with item statuses and polling desired states; STATUS_HIDDEN is
         * produced only for a single hidden item.
         */
        private const val STATUS_NONE = 0
        private const val STATUS_UNKNOWN = 0
        private const val STATUS_OFF = 2
        private const val STATUS_ON = 3
        private const val STATUS_MALFUNCTION = 13
        private const val STATUS_PENDING = 30
        private const val STATUS_HIDDEN = 1000001

        /**
         * Matched as open desired states in arePollingToOpen; BUTTERFLY_MX_STATUS_UNLOCKED is also
         * returned for buzz-open intercom ids.
         */
        private const val BUTTERFLY_MX_STATUS_UNLOCKED = 123
        private const val VIDEO_INTERCOM_SWITCH_UNLOCKED = 3523
    }
}
