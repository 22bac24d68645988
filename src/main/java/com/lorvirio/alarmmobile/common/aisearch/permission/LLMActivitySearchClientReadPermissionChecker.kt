/*
 * Permission check that passes only when the permissions manager reports read access for
 * PermissionEnum.LLM_ACTIVITY_SEARCH_CLIENT; no other access level is checked.
 */
package com.lorvirio.alarmmobile.common.aisearch.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class LLMActivitySearchClientReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) =
        permissionsManager.hasReadPermissions(PermissionEnum.LLM_ACTIVITY_SEARCH_CLIENT)
}
