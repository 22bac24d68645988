/*
 * Checks only read permission on COMMERCIAL_ACTIVITY_REPORTS. By contrast,
 * ReportPermissionsChecker accepts this permission or any of four other report permissions.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class CommercialActivityReportPermissionsChecker implements PermissionsChecker {
    
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        return permissionsManager.hasReadPermissions(PermissionEnum.COMMERCIAL_ACTIVITY_REPORTS);
    }
}
