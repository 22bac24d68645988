/*
 * Grants access to the two-factor authentication web view only when the permissions manager
 * reports write permission for two-factor authentication.
 */
package com.lorvirio.alarmmobile.android.feature.twofactorauthentication.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class TwoFactorAuthenticationWebViewPermissionsChecker : PermissionsChecker {

    override fun hasSufficientPermissions(manager: PermissionsManager): Boolean =
        manager.hasWritePermissions(PermissionEnum.TWO_FACTOR_AUTHENTICATION)
}
