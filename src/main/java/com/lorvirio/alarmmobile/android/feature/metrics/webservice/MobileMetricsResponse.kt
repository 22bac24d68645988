/*
 * Result of the metrics post; Moshi parses it with the generated adapter, and it is never marked
 * for caching.
 */
package com.lorvirio.alarmmobile.android.feature.metrics.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MobileMetricsResponse : BaseResponse() {
    override fun shouldCacheResponse(): Boolean {
        return false
    }
}
