/*
 * Binds the generic null request to the Matter null response type, adding no behavior of its own.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.request

import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.MatterNullResponse
import com.lorvirio.alarmmobile.android.websocket.webservice.request.NullRequest

class MatterNullRequest : NullRequest<MatterNullResponse>()
