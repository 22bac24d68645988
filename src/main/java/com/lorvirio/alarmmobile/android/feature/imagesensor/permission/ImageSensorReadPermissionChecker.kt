/*
 * Permission check for viewing image sensor images, answered by asking the permissions manager for
 * read access to VIEW_IMAGE_SENSOR_IMAGES.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ImageSensorReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // ImageSensorWritePermissionChecker asks about this same enum value at write level.
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_IMAGE_SENSOR_IMAGES)
    }
}
