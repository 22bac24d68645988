package com.lorvirio.alarmmobile.bluetooth.common.util

/**
 * Runs [block] with the data of a success; returns this result.
 */
inline fun <D, E> Result<D, E>.onSuccess(block: (D) -> Unit): Result<D, E> {
    if (this is Result.Success) block(data)
    return this
}

/**
 * Runs [block] with the error case of a failure; returns this result.
 */
inline fun <D, E> Result<D, E>.onFailure(block: (Result.Error<E>) -> Unit): Result<D, E> {
    if (this is Result.Error) block(this)
    return this
}

/**
 * Chains the next step on a success; a failure is passed on unchanged.
 */
inline fun <D, E, R> Result<D, E>.flatMap(transform: (D) -> Result<R, E>): Result<R, E> =
    when (this) {
        is Result.Success -> transform(data)
        is Result.Error -> this
    }

/**
 * Replaces the error of a failure with [transform]'s result; a success is passed on unchanged.
 */
inline fun <D, E, F> Result<D, E>.mapError(transform: (E) -> F): Result<D, F> =
    when (this) {
        is Result.Success -> this
        is Result.Error -> Result.Error(transform(error))
    }
