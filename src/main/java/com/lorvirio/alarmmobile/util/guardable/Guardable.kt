/*
 * Defines a single-method callback that consumes a value of type T.
 */
package com.lorvirio.alarmmobile.util.guardable

/**
 * Because T is declared "in", a Guardable<Any> can be passed where a Guardable<String> is
 * expected.
 */
interface Guardable<in T> {

    fun onGuard(value: T)
}
