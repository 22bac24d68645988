package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.websockets

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.LocationUpdateEvent
import com.lorvirio.alarmmobile.android.websocket.webservice.request.NullRequest

/**
 * Null request typed to [LocationUpdateEvent], used on the WebSocket side for location history updates.
 */
internal class AmbientLocationHistoryNullRequest : NullRequest<LocationUpdateEvent>()
