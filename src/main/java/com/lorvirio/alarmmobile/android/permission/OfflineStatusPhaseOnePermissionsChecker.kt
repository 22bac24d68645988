/*
 * Reuses ReadPermissionsChecker so that read access to MOBILE_OFFLINE_STATUS_PHASE_ONE is the only
 * requirement.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

class OfflineStatusPhaseOnePermissionsChecker : ReadPermissionsChecker(PermissionEnum.MOBILE_OFFLINE_STATUS_PHASE_ONE)
