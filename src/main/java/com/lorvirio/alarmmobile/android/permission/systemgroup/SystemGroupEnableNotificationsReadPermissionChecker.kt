/*
 * Grants the read check only when the access manager has system-group toggles and their
 * view-notification-settings flag is true.
 */
package com.lorvirio.alarmmobile.android.permission.systemgroup

import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class SystemGroupEnableNotificationsReadPermissionChecker(
    private val msa: IMultiSystemAccessManager
) : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // When the toggles are null, this becomes null == true, so missing data denies access
        // instead of throwing.
        return msa.systemGroupBooleanToggles?.canViewDeviceNotificationSettings == true
    }
}
