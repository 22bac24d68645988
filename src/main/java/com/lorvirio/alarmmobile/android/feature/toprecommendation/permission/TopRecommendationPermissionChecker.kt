/*
 * Grants top recommendation read access only when the feature is enabled and the base
 * read-permission check also passes.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.permission

import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class TopRecommendationPermissionChecker : ReadPermissionsChecker(PermissionEnum.TOP_RECOMMENDATION) {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Short-circuits, so when the feature is disabled the permissions manager is never
        // consulted.
        return Utils.isTopRecommendationEnabled() && super.hasSufficientPermissions(permissionsManager)
    }
}
