/*
 * Decides whether mobile stream stats may be recorded: hasSufficientPermissions returns true only
 * when the given PermissionsManager reports write permission for RECORD_MOBILE_STREAM_STATS.
 */
package com.lorvirio.alarmmobile.android.feature.video.stats.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class RecordMobileStreamStatsPermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.RECORD_MOBILE_STREAM_STATS)
    }

}
