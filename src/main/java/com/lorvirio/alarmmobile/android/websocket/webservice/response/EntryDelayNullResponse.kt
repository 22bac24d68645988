/*
 * Empty NullResponse subtype used as the type argument of EntryDelayNullRequest.
 */
package com.lorvirio.alarmmobile.android.websocket.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.NullResponse

class EntryDelayNullResponse : NullResponse()
