/*
 * Base for token-based audio command requests that always post a StartPolling flag when they are
 * built, and report that same flag through shouldStartPolling.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.request

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

abstract class BaseAudioCommandRequest<T: BaseResponse>(sessionToken: Int, private val startPolling: Boolean):
    BaseTokenRequest<T>(sessionToken) {
    init {
        // Runs after the BaseTokenRequest constructor, so setPostData is ready.
        setPostData("StartPolling", startPolling.toString())
    }

    fun shouldStartPolling(): Boolean {
        return startPolling
    }
}
