/*
 * Holds one car maintenance schedule entry as a mutable data class that Java serialization can
 * write and read. Every field has a default, so it can be built empty and filled in later; numbers
 * default to -1 and strings to empty.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.response

import java.io.Serializable
import java.util.Date

/**
 * lastDateTimeUpdateUtc defaults to the moment the object is created, not to a fixed value.
 */
data class CarMaintenanceScheduleItem (

        var rowId: Long = -1,
        var unitId: Int = -1,
        var deviceId: Int = -1,
        var year: Int = -1,
        var make: String = "",
        var model: String = "",
        var maintenanceDescription: String = "",
        var isOem: Boolean = false,
        var isCycle: Boolean = false,
        var cycleMileage: Int = -1,
        var cycleMileageConverted: Int = -1,
        var lastDateTimeUpdateUtc: Date = Date(),
        var notificationNeeded: Boolean = false,
        var nextCycleMileageEnd: Int = -1,
        var nextCycleMileageEndConverted: Int = -1,
        var maintenanceScheduleRowId: Long = -1,
        var previousCycleMileageEnd: Int = -1,
        var previousCycleMileageEndConverted: Int = -1,
        var postponedMileage: Int = -1,
        var postponedMileageConverted: Int = -1,
        var overdueMileage: Int = -1

) : Serializable {
    companion object
}
