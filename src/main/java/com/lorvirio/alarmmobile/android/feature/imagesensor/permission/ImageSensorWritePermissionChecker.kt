/*
 * Permission check that asks the permissions manager for write access to VIEW_IMAGE_SENSOR_IMAGES
 * and returns its answer.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ImageSensorWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // ImageSensorReadPermissionChecker asks about this same enum value at read level.
        return permissionsManager.hasWritePermissions(PermissionEnum.VIEW_IMAGE_SENSOR_IMAGES)
    }
}
