/*
 * Decides read access to alarm mode by adding conditions to the generic ALARM_MODE read check. The
 * alarm mode feature must be on, and the user must also be able to read either event history or
 * arming state.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.permission

import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingReadPermissionChecker
import com.lorvirio.alarmmobile.android.permission.EventHistoryPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class AlarmModeReadPermissionChecker : ReadPermissionsChecker(PermissionEnum.ALARM_MODE) {

    /**
     * @see ReadPermissionsChecker.hasSufficientPermissions
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // The && chain short-circuits from left to right, so the feature check runs first and the
        // two helper checkers are only created when the earlier conditions pass; either helper
        // passing is enough.
        return Utils.isAlarmModeEnabled() && super.hasSufficientPermissions(permissionsManager) &&
                (EventHistoryPermissionsChecker().hasSufficientPermissions(permissionsManager) ||
                        ArmingReadPermissionChecker().hasSufficientPermissions(permissionsManager))
    }
}
