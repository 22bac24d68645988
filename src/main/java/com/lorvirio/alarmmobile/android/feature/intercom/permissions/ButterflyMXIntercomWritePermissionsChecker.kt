/*
 * Grants ButterflyMX write access only when the read checker passes and the manager also reports
 * write permission for the integration.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * The concrete implementation of [PermissionsChecker] that checks read and write permission for the ButterflyMX integration.
 */
class ButterflyMXIntercomWritePermissionsChecker
/**
 * Defaults to the ButterflyMX read checker; any other checker passed here replaces the read half
 * of the test.
 */
constructor(private val readPermissionsChecker: PermissionsChecker = ButterflyMXIntercomReadPermissionsChecker()) : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Because && short-circuits, write permission is never queried once the read check fails.
        return readPermissionsChecker.hasSufficientPermissions(permissionsManager) &&
               permissionsManager.hasWritePermissions(PermissionEnum.USE_BUTTERFLY_MX_INTEGRATION)
    }
}
