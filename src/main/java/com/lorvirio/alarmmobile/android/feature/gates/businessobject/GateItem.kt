/*
 * Holds one gate as a polled item: identity, status and capability flags, with defaults that give
 * id 0 and an empty name.
 */
package com.lorvirio.alarmmobile.android.feature.gates.businessobject

import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem

data class GateItem(
    override val id: Int = 0,
    override val customerId: Int = 0,
    override val name: String = "",
    var gateStatus: Int = 0,
    val supportsRemoteControl: Boolean = false,
    val supportsRemoteClose: Boolean = false,
    val supportsAndroidAuto: Boolean = true,
    val shouldHideDeviceStatus: Boolean = false,
    val supportsScenes: Boolean = true
) : UberPollItem(id, customerId) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore these two properties.
     */
    var isInMalfunction: Boolean = false
    var troubleItem: TroubleItem? = null
}
