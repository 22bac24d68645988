/*
 * Downloads a daily summary clip by URL and id in the same way as a saved clip, except that it
 * asks for the long HTTP timeout.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.request.DownloadSavedClipRequest

open class DownloadDailySummaryClipRequest(clipUrl: String, id: Int) : DownloadSavedClipRequest(clipUrl, id) {
    override fun useLongHttpTimeout() = true
}
