/*
 * Holds a fan mode code and a duration as mutable integers, with equality, hashing and toString
 * built from both fields.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

class FanMode(
    var mode: Int = 0,
    var duration: Int = 0
) {

    /**
     * Both fields are var, so changing an instance used as a hash key or set member changes its
     * hash and can make it impossible to find.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FanMode) return false

        if (mode != other.mode) return false
        if (duration != other.duration) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mode.hashCode()
        result = 31 * result + duration.hashCode()
        return result
    }

    override fun toString(): String {
        return "FanMode(mode=$mode, duration=$duration)"
    }
}
