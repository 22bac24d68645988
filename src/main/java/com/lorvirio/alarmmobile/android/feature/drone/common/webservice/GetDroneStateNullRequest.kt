/*
 * Declares a NullRequest typed to GetDroneStateResponse, with no behavior added here.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.lorvirio.alarmmobile.android.websocket.webservice.request.NullRequest

class GetDroneStateNullRequest : NullRequest<GetDroneStateResponse>() {
}
