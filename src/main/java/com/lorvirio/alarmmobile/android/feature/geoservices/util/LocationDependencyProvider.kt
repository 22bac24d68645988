/*
 * Exposes permission and feature checks as computed properties. Each read builds a new
 * MultiSystemAccessManager and checker, or calls Utils, and evaluates again. Nothing is cached, so
 * each value reflects the state at the moment it is read, and repeated reads repeat the work.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.util

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.permissions.AlarmModeDeviceLocationReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleParticipantPermissionChecker
import com.lorvirio.alarmmobile.android.feature.geoservices.permission.GeoServicesPermissionsChecker
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

class LocationDependencyProvider {

    val familyCircleParticipantPermission: Boolean
        get() = MultiSystemAccessManager().hasSufficientPermissions(FamilyCircleParticipantPermissionChecker())

    val geoServicesPermission: Boolean
        get() = MultiSystemAccessManager().hasSufficientPermissions(GeoServicesPermissionsChecker())

    val alarmModeDeviceLocationPermission: Boolean
        get() = MultiSystemAccessManager().hasSufficientPermissions(AlarmModeDeviceLocationReadPermissionChecker())

    /**
     * Reads a Utils flag rather than checking any permission.
     */
    val geoLocationAccuracyUIEnabled: Boolean
        get() = Utils.hasHomeLowGeoLocationAccuracyUIEnabled()
}
