/*
 * Grants the in-app rules builder when the permissions manager reports read access to
 * RULES_BUILDER_IN_APP, making a single query with no other conditions.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class RulesBuilderInAppPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.RULES_BUILDER_IN_APP)
    }
}
