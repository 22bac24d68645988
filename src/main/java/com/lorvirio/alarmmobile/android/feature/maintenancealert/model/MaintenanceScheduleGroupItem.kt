/*
 * Groups the maintenance schedules that share one overdue distance, as the alert presenter builds
 * them for display.
 */
package com.lorvirio.alarmmobile.android.feature.maintenancealert.model

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarMaintenanceScheduleItem

data class MaintenanceScheduleGroupItem(
        val distanceOverdue: Int,
        val maintenanceSchedules: List<CarMaintenanceScheduleItem>)
