/*
 * NullResponse that carries a presence state, which stays Unknown until something assigns it.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.webservice.request

import com.lorvirio.alarmmobile.android.feature.globalpresence.businessobject.GlobalPresenceStateEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.NullResponse

class GetPresenceStateNullResponse : NullResponse() {

    var presenceState = GlobalPresenceStateEnum.Unknown
}
