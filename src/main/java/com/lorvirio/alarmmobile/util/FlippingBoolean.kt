package com.lorvirio.alarmmobile.util

/**
 * Can be used to alternate between true and false.
 */
class FlippingBoolean {

    /**
     * Keeps internal boolean state.
     */
    private var state = false

    /**
     * Returns the opposite of the last time you asked.
     */
    val value: Boolean
        get() {
            // Every read flips the state, so the first read returns true and the next returns
            // false.
            state = !state
            return state
        }
}
