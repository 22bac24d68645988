/*
 * Moshi model for follow-up history pages that answers false to shouldCacheResponse.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetEnterpriseActivityHistoryAdditionalResponse : BaseGetEnterpriseActivityHistoryResponse() {

    override fun shouldCacheResponse(): Boolean {
        return false
    }
}
