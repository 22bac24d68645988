package com.lorvirio.alarmmobile.android.feature.lights.permission

import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * Checks to see if a user has read permissions for lights within the app.
 */
class LightsInAppReadPermissionsChecker : ReadPermissionsChecker(PermissionEnum.LIGHTS_IN_APP)
