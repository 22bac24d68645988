/*
 * Binds the shared NullRequest base to the NoonlightAlarmEvent type and adds no members of its
 * own.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.NoonlightAlarmEvent
import com.lorvirio.alarmmobile.android.websocket.webservice.request.NullRequest

class NoonlightNullRequest : NullRequest<NoonlightAlarmEvent>()
