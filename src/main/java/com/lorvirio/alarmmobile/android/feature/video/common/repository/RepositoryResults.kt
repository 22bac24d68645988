/*
 * Models repository outcomes other than success: no connection, a failed request with its HTTP
 * exception, or a retry carrying a string.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.repository

import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

sealed class RepositoryResults {
    class NoInternetConnection<T : BaseRequest<*>?>(val request: T) : RepositoryResults()
    /**
     * The exception is private, so code holding a RequestFailed can read only the request.
     */
    class RequestFailed<T : BaseRequest<*>?>(val request: T, private val exception: HttpException?) : RepositoryResults()
    class RetryMakingRequest(val request: String?) : RepositoryResults()
}
