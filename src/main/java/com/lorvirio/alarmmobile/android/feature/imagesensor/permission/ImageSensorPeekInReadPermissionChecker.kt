/*
 * Permission check for peek-in requests at read level, answered by asking the permissions manager
 * about REQUEST_IMAGE_SENSOR_PEEK_IN.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ImageSensorPeekInReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // ImageSensorPeekInWritePermissionChecker uses this same enum value at write level.
        return permissionsManager.hasReadPermissions(PermissionEnum.REQUEST_IMAGE_SENSOR_PEEK_IN)
    }
}
