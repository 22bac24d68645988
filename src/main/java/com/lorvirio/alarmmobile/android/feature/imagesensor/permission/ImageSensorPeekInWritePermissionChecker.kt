/*
 * Permission check for peek-in requests at write level, answered by asking the permissions manager
 * about REQUEST_IMAGE_SENSOR_PEEK_IN.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ImageSensorPeekInWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Same enum value as the read-level peek-in checker; only the access level asked for
        // differs.
        return permissionsManager.hasWritePermissions(PermissionEnum.REQUEST_IMAGE_SENSOR_PEEK_IN)
    }
}
