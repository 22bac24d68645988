/*
 * Java-serializable holder for one maintenance item due: an id, a name, four group-id strings and
 * a list of schedule items, all empty by default.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.response

import java.io.Serializable

data class MaintenanceDueItem(
    var id: String = "",
    var name: String = "",
    var carSettingGroupId: String = "",
    var logMaintenanceGroupId: String = "",
    var updateMaintenanceScheduleGroupId: String = "",
    var remindMeAgainGroupId: String = "",
    var maintenanceSchedules: List<CarMaintenanceScheduleItem> = emptyList(),
) : Serializable
