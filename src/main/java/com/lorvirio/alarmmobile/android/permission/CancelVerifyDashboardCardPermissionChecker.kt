/*
 * Returns true only when alarm mode read access is absent; otherwise the inherited cancel-verify
 * alarm rule decides.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.feature.alarmmode.permission.AlarmModeReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.permission.CancelVerifyAlarmPermissionChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class CancelVerifyDashboardCardPermissionChecker : CancelVerifyAlarmPermissionChecker() {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        val alarmModeReadPermissionChecker = AlarmModeReadPermissionChecker()
        // Alarm mode takes precedence: if its checker passes, the result is false whatever the
        // cancel-verify permissions say.
        return if (alarmModeReadPermissionChecker.hasSufficientPermissions(permissionsManager)) {
            false
        } else {
            super.hasSufficientPermissions(permissionsManager)
        }

    }
}
