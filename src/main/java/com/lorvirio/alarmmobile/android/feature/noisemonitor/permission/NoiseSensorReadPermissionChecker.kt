/*
 * Binds the shared read-permission check to the ZWAVE_NOISE_SENSORS permission value and adds no
 * behavior of its own.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.permission

import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

class NoiseSensorReadPermissionChecker : ReadPermissionsChecker(PermissionEnum.ZWAVE_NOISE_SENSORS)
