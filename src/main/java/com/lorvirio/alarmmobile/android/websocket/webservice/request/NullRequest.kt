/*
 * Base class for requests fixed to customer id 0 and an empty action name, distinguished only by
 * their NullResponse subtype.
 */
package com.lorvirio.alarmmobile.android.websocket.webservice.request

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.NullResponse

open class NullRequest<T : NullResponse> : BaseTokenRequest<T>(0) {
    override fun getAction() = ""

    companion object
}
