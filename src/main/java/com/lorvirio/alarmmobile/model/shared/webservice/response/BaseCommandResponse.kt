package com.lorvirio.alarmmobile.model.shared.webservice.response

/**
 * Used for command responses, that we don't care about caching.
 */
open class BaseCommandResponse : BaseResponse() {
    /**
     * Overridden so no command response is ever cached.
     */
    override fun shouldCacheResponse() = false
}
