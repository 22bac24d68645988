/*
 * Binds the generic NullRequest to AmbientVoiceStatusResponse and adds no behaviour of its own.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request

import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.AmbientVoiceStatusResponse
import com.lorvirio.alarmmobile.android.websocket.webservice.request.NullRequest

class AmbientVoiceNullRequest : NullRequest<AmbientVoiceStatusResponse>()
