/*
 * Holds a day's step count and the time it refers to; two instances are equal when both fields
 * match.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps

class StepsData(val steps: Int, val dateMs: Long) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StepsData) return false

        if (steps != other.steps) return false
        if (dateMs != other.dateMs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = steps
        result = 31 * result + dateMs.hashCode()
        return result
    }

    override fun toString(): String = "StepsData(steps=$steps, dateMs=$dateMs)"
}
