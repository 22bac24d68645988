/*
 * Read-permission check for ALARM_RECAP that adds nothing to the inherited ReadPermissionsChecker
 * logic.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.permission

import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

class AlarmRecapReadPermissionChecker : ReadPermissionsChecker(PermissionEnum.ALARM_RECAP)
