/*
 * Decides whether FCM push notifications apply and whether device notification settings may be
 * viewed or edited. Each check picks its checker from whether a system group is selected in the
 * multi-system access manager, using the system-group variants then and the single-system ones
 * otherwise. Push eligibility also needs the configuration flag, which defaults to whether the
 * device supports FCM.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.permission.systemgroup.SystemGroupEnableNotificationsReadPermissionChecker
import com.lorvirio.alarmmobile.android.permission.systemgroup.SystemGroupEnableNotificationsWritePermissionChecker
import com.lorvirio.alarmmobile.android.permission.systemgroup.SystemGroupViewEventNotificationsPermissionChecker
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Both collaborators are constructor parameters with defaults, so a different manager or flag can
 * be injected.
 */
class FCMPermissionsChecker(
    private val msa: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val configurationEnabled: Boolean = BaseVersionUtils.deviceSupportsFcm()) : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // The selection is read on every call, so a change of selected system group applies to the
        // next check.
        val notificationsPermissionChecker = if (msa.isSystemGroupSelected) {
            SystemGroupViewEventNotificationsPermissionChecker()
        } else {
            ViewEventNotificationsPermissionChecker()
        }
        // The flag is tested first, so without FCM support the result is false and no permission
        // is consulted.
        return configurationEnabled && notificationsPermissionChecker.hasSufficientPermissions(permissionsManager)
    }

    fun canEditDeviceNotificationSettings(permissionsManager: PermissionsManager): Boolean {
        val editDeviceSettingsPermissionChecker = if (msa.isSystemGroupSelected) {
            // The system-group variants receive this same msa instance, keeping the branch and the
            // check on one manager.
            SystemGroupEnableNotificationsWritePermissionChecker(msa = msa)
        } else {
            EnableNotificationsWritePermissionChecker()
        }
        return editDeviceSettingsPermissionChecker.hasSufficientPermissions(permissionsManager)
    }

    fun canViewDeviceNotificationSettings(permissionsManager: PermissionsManager): Boolean {
        val readDeviceSettingsPermissionChecker = if (msa.isSystemGroupSelected) {
            SystemGroupEnableNotificationsReadPermissionChecker(msa = msa)
        } else {
            EnableNotificationsReadPermissionChecker()
        }
        return readDeviceSettingsPermissionChecker.hasSufficientPermissions(permissionsManager)
    }
}
