/*
 * Maps monitoring station ids to station kinds. Id 0 and any unknown id both resolve to NOT_SET.
 */
package com.lorvirio.alarmmobile.model.safetybutton.businessobject

enum class SafetyButtonMonitoringStationEnum(val id: Int) {
    NOT_SET(0),
    NOONLIGHT(1),
    MONITORING_STATION(2);

    companion object {
        fun getMonitoringStationType(id: Int): SafetyButtonMonitoringStationEnum {
            return values().firstOrNull { it.id == id }
                ?: NOT_SET
        }
    }
}
