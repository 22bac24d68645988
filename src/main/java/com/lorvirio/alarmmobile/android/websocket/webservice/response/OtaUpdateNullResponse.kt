/*
 * Declares an empty NullResponse subtype that adds no members of its own.
 */
package com.lorvirio.alarmmobile.android.websocket.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.NullResponse

class OtaUpdateNullResponse : NullResponse()
