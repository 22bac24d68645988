/*
 * Permission check that passes when the manager reports write access to the thermostat setup
 * wizard.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class RunThermostatSetupWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // This checks write access, not read access, and it is not cached, so each call queries
        // the manager again.
        return permissionsManager.hasWritePermissions(PermissionEnum.RUN_THERMOSTAT_SETUP_WIZARD)
    }
}
