package com.lorvirio.alarmmobile.android.feature.gates.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsResponse
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Represents the response to a get all gates request.
 */
class GetGatesListResponse
/**
 * Equality, hashing and the dashboard-card check depend only on gatesList; tokenStatus does not
 * take part.
 */
constructor() : BaseResponse(), DashboardCardResponse {
    /**
     * Gets the list of gates received from the server.
     * @return The list of gates received from the server
     */
    /**
     * Sets the list of gates received from the server
     * @param value The list of gates received from the server
     */
    var gatesList: List<GateItem> = emptyList()
        set(value) {
            // Every assignment rebuilds the id lookup, so getGateItemFromId follows the latest
            // list.
            field = value
            parseGateItems()
        }

    /**
     * The gates keyed on their id.
     */
    private var gatesKeyedOnId: HashMap<Int, GateItem> = HashMap()

    /**
     * Constructs a new GetGatesListResponse from a GetWidgetItemsResponse.
     * @param widgetItemsResponse The GetWidgetItemsResponse obj
     */
    constructor(widgetItemsResponse: GetWidgetItemsResponse) : this() {
        tokenStatus = widgetItemsResponse.tokenStatus
        gatesList = widgetItemsResponse.gatesList
        parseGateItems()
    }

    /**
     * Constructs a new GetGatesListResponse from a GetScenesItemsResponse.
     * @param response The GetScenesItemsResponse obj
     */
    constructor(response: GetScenesItemsResponse) : this() {
        tokenStatus = response.tokenStatus
        gatesList = response.gatesList
        parseGateItems()
    }

    /**
     * Constructs a new GetGatesListResponse from a GetDashboardResponse.
     * @param dashboardResponse The GetDashboardResponse obj
     */
    constructor(dashboardResponse: GetDashboardResponse) : this() {
        tokenStatus = dashboardResponse.tokenStatus
        // A dashboard response without gate items gives an empty list, never null.
        gatesList = dashboardResponse.gateItems ?: arrayListOf()
        parseGateItems()
    }

    // Returns null when no gate in the current list has this id.
    fun getGateItemFromId(gateId: Int): GateItem? {
        return gatesKeyedOnId[gateId]
    }

    /**
     * Creates the gate items from the input data.
     */
    private fun parseGateItems() {
        // A fresh map is built rather than clearing the old one, so an empty list leaves it empty.
        // With duplicate ids the later item in the list wins.
        gatesKeyedOnId = HashMap()
        if (!gatesList.isEmpty()) {
            for (item in gatesList) {
                gatesKeyedOnId[item.id] = item
            }
        }
    }

    /**
     * Determines if two instances of this class are equal (deep compare).
     * @param o Object to compare
     * @return True if the objects are equal, false otherwise
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }

        // Exact class match, so a subclass instance never equals this one even with the same
        // gates.
        if (GetGatesListResponse::class.java != o?.javaClass) {
            return false
        }

        val that = o as GetGatesListResponse?

        if (gatesList != that!!.gatesList) {
            return false
        }

        return true
    }

    /**
     * Gets the hash code for the object.
     * @return Hash code for the response
     */
    override fun hashCode(): Int {
        // Matches equals, which compares only gatesList, so equal responses share a hash code.
        return gatesList.hashCode()
    }

    override fun hasDashboardCardData(): Boolean {
        // A dashboard card is shown only when at least one gate was received.
        return !gatesList.isEmpty()
    }
}
