/*
 * Permission check for image sensor uploads, answered by asking the permissions manager for write
 * access to REQUEST_IMAGE_SENSOR_UPLOAD.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ImageSensorUploadWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Only write access is asked for here; the manager's answer is returned as is.
        return permissionsManager.hasWritePermissions(PermissionEnum.REQUEST_IMAGE_SENSOR_UPLOAD)
    }
}
