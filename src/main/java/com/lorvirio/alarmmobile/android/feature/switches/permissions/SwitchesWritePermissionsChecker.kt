package com.lorvirio.alarmmobile.android.feature.switches.permissions

import com.lorvirio.alarmmobile.android.permission.WritePermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * Determines if the user possesses the permissions required to *modify* controlpoint switches.
 */
class SwitchesWritePermissionsChecker : WritePermissionsChecker(PermissionEnum.CONTROL_POINT_IN_APP)
