/*
 * Read permission checker bound to the ADVANCED_TEMPERATURE_SENSORS permission value.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.permissions

import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

class SBTMReadPermissionChecker : ReadPermissionsChecker(PermissionEnum.ADVANCED_TEMPERATURE_SENSORS)
