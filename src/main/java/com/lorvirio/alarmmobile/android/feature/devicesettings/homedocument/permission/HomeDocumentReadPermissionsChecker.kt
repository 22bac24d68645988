/*
 * Grants home document read access when the permissions manager reports read permission for
 * VIEW_CHANGE_HOME_DOCUMENTS; CardHomeDocumentPermissionCheck reuses it after its own flag check.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class HomeDocumentReadPermissionsChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CHANGE_HOME_DOCUMENTS)
    }
}
