/*
 * Holds a family circle's care receivers and unassociated ambient devices, filled either directly
 * or from a dashboard response, and finds members in that list.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class GetFamilyCircleParticipantsResponse(
    var ambientCareReceiverItems: List<AmbientCareReceiverItem> = emptyList(),
    var unassociatedAmbientDevices: List<AmbientDeviceItem> = emptyList()
) : BaseResponse() {

    /**
     * Null dashboard lists become empty lists, and tokenStatus is copied after the primary
     * constructor runs.
     */
    constructor(dashboardResponse: GetDashboardResponse)
            : this(dashboardResponse.ambientCareReceiverItems ?: emptyList(),
        dashboardResponse.unassociatedAmbientDevices ?: emptyList()) {
        tokenStatus = dashboardResponse.tokenStatus
    }

    /**
     * Only the two lists are compared, so tokenStatus is ignored; the exact-class check means a
     * subclass instance is never equal to this one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != GetFamilyCircleParticipantsResponse::class.java) return false

        other as GetFamilyCircleParticipantsResponse

        return ambientCareReceiverItems == other.ambientCareReceiverItems &&
            unassociatedAmbientDevices == other.unassociatedAmbientDevices
    }

    /**
     * Hashes the same two lists that equals compares, combined with the usual 31 multiplier, so
     * equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = ambientCareReceiverItems.hashCode()
        result = 31 * result + unassociatedAmbientDevices.hashCode()
        return result
    }

    /**
     * Returns the first item whose isClient is true, or null if there is none.
     */
    val currentUser: AmbientCareReceiverItem?
        get() = ambientCareReceiverItems.firstOrNull { item -> item.isClient }

    /**
     * Returns the first item with that careReceiverId, or null when none matches.
     */
    fun findUserByCareReceiverId(careReceiverId: Int) =
        ambientCareReceiverItems.firstOrNull { item -> item.careReceiverId == careReceiverId }

    override fun toString(): String =
        "GetFamilyCircleParticipantsResponse(ambientCareReceiverItems=$ambientCareReceiverItems, unassociatedAmbientDevices=$unassociatedAmbientDevices)"

}
