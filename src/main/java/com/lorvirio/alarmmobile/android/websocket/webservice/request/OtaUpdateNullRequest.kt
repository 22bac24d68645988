/*
 * Binds NullRequest to OtaUpdateNullResponse without adding any behaviour.
 */
package com.lorvirio.alarmmobile.android.websocket.webservice.request

import com.lorvirio.alarmmobile.android.websocket.webservice.response.OtaUpdateNullResponse

class OtaUpdateNullRequest : NullRequest<OtaUpdateNullResponse>()
