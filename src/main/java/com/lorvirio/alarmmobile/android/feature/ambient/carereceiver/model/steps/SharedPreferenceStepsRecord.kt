/*
 * Holds one stored steps record: the raw counter reading, the day's counted steps and the time
 * they were taken, with equality and hashing over all three fields.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps

class SharedPreferenceStepsRecord(val sensorValue: Int, val stepsValue: Int, val timestampMs: Long) {
    override fun toString(): String {
        // Joins the fields with pipes, so sensor 1200 and steps 350 give "1200|350|" followed by
        // the timestamp.
        return "$sensorValue|$stepsValue|$timestampMs"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SharedPreferenceStepsRecord) return false

        if (sensorValue != other.sensorValue) return false
        if (stepsValue != other.stepsValue) return false
        if (timestampMs != other.timestampMs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sensorValue.hashCode()
        result = 31 * result + stepsValue.hashCode()
        result = 31 * result + timestampMs.hashCode()
        return result
    }
}
