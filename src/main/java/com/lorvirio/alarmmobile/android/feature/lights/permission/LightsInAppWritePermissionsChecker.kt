package com.lorvirio.alarmmobile.android.feature.lights.permission

import com.lorvirio.alarmmobile.android.permission.WritePermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * Checks to see if a user has write permissions for lights within the app.
 */
class LightsInAppWritePermissionsChecker : WritePermissionsChecker(PermissionEnum.LIGHTS_IN_APP)
