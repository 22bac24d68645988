/*
 * NullRequest typed to return a GetPresenceStateNullResponse.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.webservice.request

import com.lorvirio.alarmmobile.android.websocket.webservice.request.NullRequest

class GetPresenceStateNullRequest : NullRequest<GetPresenceStateNullResponse>()
