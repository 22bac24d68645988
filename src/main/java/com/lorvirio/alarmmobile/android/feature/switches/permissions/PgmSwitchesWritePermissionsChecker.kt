package com.lorvirio.alarmmobile.android.feature.switches.permissions

import com.lorvirio.alarmmobile.android.permission.WritePermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * Determines if the user possesses the permissions required to *modify* PGM switches.
 */
class PgmSwitchesWritePermissionsChecker : WritePermissionsChecker(PermissionEnum.PGM_SWITCHES_IN_APP)
