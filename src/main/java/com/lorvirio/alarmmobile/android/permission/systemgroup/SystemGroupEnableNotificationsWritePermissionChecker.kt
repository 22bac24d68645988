/*
 * Grants the write check only when the access manager has system-group toggles and their
 * edit-notification-settings flag is true.
 */
package com.lorvirio.alarmmobile.android.permission.systemgroup

import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class SystemGroupEnableNotificationsWritePermissionChecker(
    private val msa: IMultiSystemAccessManager
) : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // When the toggles are null, the comparison is false, so the check denies access instead
        // of throwing.
        return msa.systemGroupBooleanToggles?.canEditDeviceNotificationSettings == true
    }
}
