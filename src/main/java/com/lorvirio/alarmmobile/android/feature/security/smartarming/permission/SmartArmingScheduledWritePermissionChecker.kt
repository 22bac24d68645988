/*
 * Write check on SMART_ARMING_SCHEDULED. The presenter uses its answer to choose read-only rules
 * or click handlers.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.permission

import com.lorvirio.alarmmobile.android.permission.WritePermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

class SmartArmingScheduledWritePermissionChecker : WritePermissionsChecker(PermissionEnum.SMART_ARMING_SCHEDULED)
