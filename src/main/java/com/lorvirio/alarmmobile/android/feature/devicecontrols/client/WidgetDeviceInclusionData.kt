/*
 * Decides which device types a widget items request asks for, per customer, from that customer's
 * write permissions in the multi-system access manager. Each permission-backed flag is recomputed
 * on every read, and partitions, readers and gates are always excluded.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.client

import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.lights.permission.LightsInAppWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsWritePermissionChecker
import com.lorvirio.alarmmobile.android.permission.ExecuteActionsWritePermissionChecker
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

data class WidgetDeviceInclusionData(
    private val msaManager: IMultiSystemAccessManager,
    private val customerId: Int
) {
    /**
     * Not cached: each read calls hasSufficientPermissionsForCustomerId again, so a permission
     * change shows up on the next read.
     */
    val includeLocks: Boolean
        get() {
        return msaManager.hasSufficientPermissionsForCustomerId(
            arrayOf(
                LocksInAppWritePermissionsChecker()
            ), customerId)
    }

    val includeGarageDoors: Boolean
        get() {
        return msaManager.hasSufficientPermissionsForCustomerId(
            arrayOf(
                GarageDoorsWritePermissionChecker()
            ), customerId)
    }

    val includeSceneIds: Boolean
        get() {
        return msaManager.hasSufficientPermissionsForCustomerId(
            arrayOf(
                ExecuteActionsWritePermissionChecker()
            ), customerId)
    }

    /**
     * Constant false, so these three never add to hasIncludedDevices.
     */
    val includePartitions get() = false
    val includeReaders get() = false
    val includeGates get() = false

    val includeLights: Boolean
        get() {
        return msaManager.hasSufficientPermissionsForCustomerId(
            arrayOf(
                LightsInAppWritePermissionsChecker()
            ), customerId)
    }

    val includeThermostats: Boolean
        get() {
        return msaManager.hasSufficientPermissionsForCustomerId(
            arrayOf(
                ThermostatsWritePermissionChecker()
            ), customerId)
    }

    fun hasIncludedDevices(): Boolean {
        // Short-circuits at the first true flag: for a customer with only the lights permission,
        // the locks, garage doors and scenes checks each return false, lights returns true, and
        // thermostats is never checked.
        return includeLocks || includeGarageDoors || includeSceneIds
                || includeLights || includeThermostats
                || includePartitions || includeReaders || includeGates
    }

    @Suppress("EqualsOrHashCode")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WidgetDeviceInclusionData) return false
        if (msaManager != other.msaManager) return false
        if (customerId != other.customerId) return false

        return true
    }
}
