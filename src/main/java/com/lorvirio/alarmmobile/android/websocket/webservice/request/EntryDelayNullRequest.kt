/*
 * Binds NullRequest to EntryDelayNullResponse without adding any behaviour.
 */
package com.lorvirio.alarmmobile.android.websocket.webservice.request

import com.lorvirio.alarmmobile.android.websocket.webservice.response.EntryDelayNullResponse

class EntryDelayNullRequest : NullRequest<EntryDelayNullResponse>()
