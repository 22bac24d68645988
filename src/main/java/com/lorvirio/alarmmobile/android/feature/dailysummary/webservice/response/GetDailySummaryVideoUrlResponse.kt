/*
 * Response carrying a single daily summary clip URL, null until assigned.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class GetDailySummaryVideoUrlResponse : BaseResponse() {
    var clipUrl: String? = null
}
