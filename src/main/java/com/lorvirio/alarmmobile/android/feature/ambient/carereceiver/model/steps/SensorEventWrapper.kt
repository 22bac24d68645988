/*
 * Reads a possibly null sensor event null-safely, recognising step-counter events and returning
 * their first value as a rounded Int.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps

import android.hardware.Sensor
import android.hardware.SensorEvent

import kotlin.math.roundToInt

class SensorEventWrapper(private val sensorEvent: SensorEvent?) {

    fun isStepCounterEvent(): Boolean {
        return sensorEvent?.sensor != null && sensorEvent.sensor.type == Sensor.TYPE_STEP_COUNTER
    }

    fun hasSteps(): Boolean {
        return sensorEvent?.values != null && sensorEvent.values.isNotEmpty()
    }

    fun getSteps(): Int {
        // Rounds the first value, so 1523.6 gives 1524; call hasSteps first, because get(0) throws
        // on an empty array.
        return sensorEvent?.values?.get(0)?.roundToInt() ?: 0
    }
}
