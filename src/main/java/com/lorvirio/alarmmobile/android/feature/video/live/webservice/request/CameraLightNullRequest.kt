/*
 * Declares a NullRequest typed to CameraLightEvent that adds no members to the base request.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.CameraLightEvent
import com.lorvirio.alarmmobile.android.websocket.webservice.request.NullRequest

class CameraLightNullRequest : NullRequest<CameraLightEvent>()
