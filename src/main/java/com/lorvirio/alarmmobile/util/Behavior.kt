package com.lorvirio.alarmmobile.util

/**
 * Defines something is intended to do when executed.
 */
fun interface Behavior<T> {

    /**
     * The thing a behaviour needs to do.
     *
     * @param model model to perform the behaviour with.
     */
    fun performBehavior(model: T)
}
