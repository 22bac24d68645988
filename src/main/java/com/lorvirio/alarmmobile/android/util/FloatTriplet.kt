package com.lorvirio.alarmmobile.android.util

/**
 * Three floats that are set together, e.g. a pan, tilt and zoom position. All start at 0.
 */
class FloatTriplet {

    var left: Float = 0f
        private set

    var middle: Float = 0f
        private set

    var right: Float = 0f
        private set

    fun setValues(left: Float, middle: Float, right: Float) {
        this.left = left
        this.middle = middle
        this.right = right
    }
}
