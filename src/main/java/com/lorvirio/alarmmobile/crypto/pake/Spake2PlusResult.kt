/*
 * Outcome of a SPAKE2+ step: Success with its value, or Failure with an error.
 */
package com.lorvirio.alarmmobile.crypto.pake

sealed class Spake2PlusResult<out T> {
    data class Success<out T>(val data: T) : Spake2PlusResult<T>()
    data class Failure<out T>(val error: Spake2PlusError) : Spake2PlusResult<T>()
}
