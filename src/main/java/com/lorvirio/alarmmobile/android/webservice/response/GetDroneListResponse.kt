/*
 * Represents the drone list answer, either empty or copied from a dashboard response, with value
 * equality that combines the base response state and the list.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class GetDroneListResponse() : BaseResponse() {

    var droneList: List<DroneListItem> = emptyList()
        private set

    /**
     * Only the drone items are copied, and a null dashboard list becomes empty.
     */
    constructor(dashboardResponse: GetDashboardResponse): this() {
        droneList = dashboardResponse.droneListItems ?: emptyList()
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(javaClass != other?.javaClass) return false
        if(!super.equals(other)) return false

        other as GetDroneListResponse

        if(droneList != other.droneList) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Uses the same fields as equals, so equal responses hash alike.
        result = 31 * result + droneList.hashCode()
        return result
    }
}
