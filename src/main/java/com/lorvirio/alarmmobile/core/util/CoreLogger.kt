/*
 * Logging contract with verbose, info, debug and throwable-carrying warning levels.
 */
package com.lorvirio.alarmmobile.core.util

interface CoreLogger {
    fun v(message: String)
    fun i(message: String)
    fun d(message: String)
    fun w(throwable: Throwable, message: String)

}
