/*
 * Permission check for deleting image sensor images, answered by asking the permissions manager
 * for write access to DELETE_IMAGE_SENSOR_IMAGES.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ImageSensorDeleteImagePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Read access alone does not pass; the manager's answer is returned as is.
        return permissionsManager.hasWritePermissions(PermissionEnum.DELETE_IMAGE_SENSOR_IMAGES)
    }
}
