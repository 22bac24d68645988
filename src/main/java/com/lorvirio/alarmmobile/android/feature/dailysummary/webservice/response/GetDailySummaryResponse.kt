/*
 * Holds a daily summary playlist as JSON text, get-more prompt settings and download capability,
 * defaulting the day limit to 3.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class GetDailySummaryResponse : BaseResponse() {
    var playlistJson: String? = null
    var getMoreVisible = false
    var getMoreDetails = ""

    var capableOfDownload = false
    var capableOfDownloadMaxDays = 3
}
