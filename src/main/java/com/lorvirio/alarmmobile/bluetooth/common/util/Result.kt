package com.lorvirio.alarmmobile.bluetooth.common.util

/**
 * Sealed class to track Success/Failures in a more typed way,
 * i.e. so that each Error data class can carry their own data other than a message
 */
sealed interface Result<out D, out E> {
    /**
     * Out variance with Nothing lets Success<D> stand in for any Result<D, E>.
     */
    data class Success<out D>(val data: D) : Result<D, Nothing>
    data class Error<out E>(val error: E) : Result<Nothing, E>
}
