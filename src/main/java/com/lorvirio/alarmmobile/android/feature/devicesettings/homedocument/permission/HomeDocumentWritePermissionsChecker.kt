/*
 * Grants home document write access when the permissions manager reports write permission for
 * VIEW_CHANGE_HOME_DOCUMENTS, the same enum value that the read checker asks about.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class HomeDocumentWritePermissionsChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.VIEW_CHANGE_HOME_DOCUMENTS)
    }
}
