/*
 * Holds the location and optional references given when an alarm is created.
 */
package com.lorvirio.alarmmobile.model.safetybutton.businessobject

data class SafetyButtonCreateAlarmModel(
        val latitude: Double,
        val longitude: Double,
        val failsafeNoonlightAlarmId: Int? = null,
        val checkInId: Int? = null,
        val isDelayed: Boolean = false
)
