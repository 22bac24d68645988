/*
 * Reports whether the user has read access to VIEW_CHANGE_CS_CONTACTS by asking the given
 * permissions manager.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ViewChangeContactsReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // The class keeps no state, so each call asks the manager again.
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CHANGE_CS_CONTACTS)
    }
}
