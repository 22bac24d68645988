/*
 * Decides whether the home document card may appear by combining the Boolean
 * SupportDocumentStorage.value with the home document read-permission check.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.permission

import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.debug.SupportDocumentStorage
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class CardHomeDocumentPermissionCheck : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // This short-circuits, so when SupportDocumentStorage.value is false the read checker is
        // never built or asked.
        return SupportDocumentStorage.value &&
                HomeDocumentReadPermissionsChecker().hasSufficientPermissions(permissionsManager)
    }
}
