/*
 * Hands business activity analytics and camera settings to AllReadPermissionsChecker, which
 * decides the result.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

class VideoBAAReadPermissionChecker : AllReadPermissionsChecker(
    PermissionEnum.BUSINESS_ACTIVITY_ANALYTICS,
    PermissionEnum.VIEW_CHANGE_CAMERA_SETTINGS
)
