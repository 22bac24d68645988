/*
 * Gates severe-weather alert changes on the mobile management permission, with all checking
 * inherited from WritePermissionsChecker.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.permission

import com.lorvirio.alarmmobile.android.permission.WritePermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

class SWAWritePermissionChecker : WritePermissionsChecker(PermissionEnum.MANAGE_SEVERE_WEATHER_ALERTS_MOBILE)
