/*
 * Passes if any one of five report read permissions is granted. Evaluation stops at the first
 * granted permission, so the result is false only when all five are missing; granting commercial
 * activity reports alone is enough.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class ReportPermissionsChecker implements PermissionsChecker {

    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        return permissionsManager.hasReadPermissions(PermissionEnum.COMMERCIAL_ACTIVITY_REPORTS) ||
                permissionsManager.hasReadPermissions(PermissionEnum.ARMING_REPORTS) ||
                permissionsManager.hasReadPermissions(PermissionEnum.MONITORING_REPORTS) ||
                permissionsManager.hasReadPermissions(PermissionEnum.VIEW_HVAC_ACTIVITY_REPORT) ||
                permissionsManager.hasReadPermissions(PermissionEnum.USERS_LOGINS_SUMMARY_EMAIL);
    }
}
