/*
 * Outcome of a request: Success holds non-null data, and Error holds an optional body and a
 * category. Because T is covariant, an Error can stand for any NetworkResult, and its fields are
 * private to it.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

sealed class NetworkResult<out T: Any> {
    class Success<T: Any>(val data: T): NetworkResult<T>()
    class Error(
        private val error: NetworkError?,
        private val errorTypeEnum: NetworkErrorTypeEnum
    ): NetworkResult<Nothing>()
}
