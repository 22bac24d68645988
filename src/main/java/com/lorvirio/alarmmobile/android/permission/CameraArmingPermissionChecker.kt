/*
 * Read check on CAMERA_ARMING_RVM, supplied to the ReadPermissionsChecker base.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

class CameraArmingPermissionChecker : ReadPermissionsChecker(PermissionEnum.CAMERA_ARMING_RVM)
