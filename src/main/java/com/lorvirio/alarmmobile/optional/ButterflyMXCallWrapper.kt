package com.lorvirio.alarmmobile.optional

/**
 * Wraps the Core functions with a single file
 */
class ButterflyMXCallWrapper {

    /**
     * Every method returns at once, and callers still go on with their own UI and state updates.
     */
    @Suppress("EmptyFunctionBlock")
    fun hangUp() {}

    @Suppress("EmptyFunctionBlock")
    fun openDoor() {}

    @Suppress("EmptyFunctionBlock")
    fun muteMic(muteMic: Boolean) {}

    @Suppress("EmptyFunctionBlock")
    fun enableSpeaker(enable: Boolean) {}
}
