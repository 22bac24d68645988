/*
 * Reports whether the user may write monitoring-station contact exports, by passing
 * EXPORT_MONITORING_STATION_CONTACT to the manager's write check.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ExportContactWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // CSSaveContactPresenterImpl.onStart uses this result to decide whether the save-contact
        // button is enabled.
        return permissionsManager.hasWritePermissions(PermissionEnum.EXPORT_MONITORING_STATION_CONTACT)
    }
}
