/*
 * Allows viewing the knowledge base when the user has read access to VIEW_KNOWLEDGE_BASE; the
 * return type is inferred from that one query.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ViewKnowledgeBasePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) =
        permissionsManager.hasReadPermissions(PermissionEnum.VIEW_KNOWLEDGE_BASE)
}
