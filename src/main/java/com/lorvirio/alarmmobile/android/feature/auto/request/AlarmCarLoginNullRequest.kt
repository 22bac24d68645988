/*
 * Declares a request type bound to AlarmCarLoginNullResponse. It adds nothing to NullRequest
 * beyond that response type.
 */
package com.lorvirio.alarmmobile.android.feature.auto.request

import com.lorvirio.alarmmobile.android.feature.auto.response.AlarmCarLoginNullResponse
import com.lorvirio.alarmmobile.android.websocket.webservice.request.NullRequest

class AlarmCarLoginNullRequest : NullRequest<AlarmCarLoginNullResponse>()
