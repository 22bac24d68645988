/*
 * Holds downloaded clip bytes and whether the clip exists; both default when absent, and responses
 * are never cached.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class DownloadSavedClipResponse(val clipExists: Boolean = false, val rawBytes: ByteArray = ByteArray(0)) :
    BaseResponse() {
    override fun shouldCacheResponse() = false
}
