/*
 * Response with a shareable access URL and branding header for a daily summary.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class GetShareableLinkForDailySummaryResponse : BaseResponse() {
    var accessUrl: String? = null
    var dealerBrandingHeader: String? = null
    /**
     * Nullable, so unset is distinct from false.
     */
    private var isProtected: Boolean? = null

    fun setProtected(isProtected: Boolean?) {
        this.isProtected = isProtected
    }
}
