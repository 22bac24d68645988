/*
 * Decides whether the action sheet may be shown using only the branded actionSheetEnabled flag,
 * ignoring the permissions manager it receives.
 */
package com.lorvirio.alarmmobile.common.actionsheet.permission

import com.lorvirio.alarmmobile.common.actionsheet.config.ActionSheetBrandedConfigs
import com.lorvirio.alarmmobile.common.actionsheet.config.ActionSheetBrandedConfigsHolder
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ActionSheetPermissionChecker @JvmOverloads constructor(
    private val brandedConfigs: ActionSheetBrandedConfigs = ActionSheetBrandedConfigsHolder.brandedConfigs
) : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) : Boolean {
        return brandedConfigs.actionSheetEnabled
    }

}
