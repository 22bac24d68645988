/*
 * Defines a cache of responses keyed by their class. Callers can store, read, clear or invalidate
 * a cached response of a given type and ask whether it needs refreshing; reads may return null.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.cache

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

interface BaseResponseCache {
    fun <T : BaseResponse> cacheResponse(response: T)
    fun <T : BaseResponse> clearCachedResponse(clazz: Class<T>)
    fun <T : BaseResponse> getCachedResponse(clazz: Class<T>): T?
    fun <T : BaseResponse> invalidateCachedResponse(clazz: Class<T>)
    fun <T : BaseResponse> shouldRefreshCachedResponse(clazz: Class<T>): Boolean
}
