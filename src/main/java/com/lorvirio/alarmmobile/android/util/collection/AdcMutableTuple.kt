package com.lorvirio.alarmmobile.android.util.collection

/**
 * A pair of values that can be replaced together.
 */
class AdcMutableTuple<A, B>(first: A, second: B) {

    var first: A = first
        private set

    var second: B = second
        private set

    fun setFirstAndSecond(first: A, second: B) {
        this.first = first
        this.second = second
    }
}
