/*
 * Holds the thermostat and remote temperature sensor lists behind a dashboard card, keeping an
 * id-keyed map beside each list and a flag that turns off the card's data. It can be built empty,
 * or from a scenes, widget-items or dashboard response. Each of those constructors sets
 * tokenStatus, both lists through their setters, and the flag. Equality and hashing use only the
 * two lists and the flag.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsResponse
import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Response class for web service GetThermostatsList.
 */
class GetThermostatsListResponse() : BaseResponse(), DashboardCardResponse {
    /**
     * Assigning a list rebuilds thermostatsMap, and if two items share an id the later one wins.
     * The initializer does not run the setter, but list and map both start empty, so they agree.
     * Changes made inside the list after assignment are not copied into the map.
     */
    var thermostatsList = ArrayList<ThermostatItem>()
        set(value) {
            field = value

            // Key the thermostats list by the thermostat item id.
            thermostatsMap = value.associateByTo(HashMap()) { it.id }
        }

    /**
     * Same rule as for thermostats: assigning this list rebuilds remoteTemperatureSensorsMap by
     * id.
     */
    var remoteTemperatureSensorsList = ArrayList<RemoteTemperatureSensorItem>()
        set(value) {
            field = value

            // Key the items by the id.
            remoteTemperatureSensorsMap = value.associateByTo(HashMap()) { it.id }
        }
    /**
     * Writable only through the list setters, so each map is replaced together with its list.
     */
    var remoteTemperatureSensorsMap = HashMap<Int, RemoteTemperatureSensorItem>()
        private set
    var thermostatsMap = HashMap<Int, ThermostatItem>()
        private set

    private var showRemoteTempSensorMobileAppCard: Boolean = false

    /**
     * Builds the response from a scenes update, keeping the card flag of the previous response.
     */
    constructor(response: GetScenesItemsResponse, previousResponse: GetThermostatsListResponse?) : this() {
        tokenStatus = response.tokenStatus
        // Copies into new ArrayLists, so this response does not share list instances with the
        // scenes response.
        thermostatsList = ArrayList(response.thermostatsList)
        remoteTemperatureSensorsList = ArrayList(response.remoteTemperatureSensorItems)
        // Without a previous response, the flag falls back to false.
        showRemoteTempSensorMobileAppCard = previousResponse?.shouldShowRemoteTempSensorMobileAppCard()
            ?: false
    }

    constructor(widgetItemsResponse: GetWidgetItemsResponse, existingDashboardResponse: GetThermostatsListResponse?) : this() {
        tokenStatus = widgetItemsResponse.tokenStatus
        // Keeps the widget response's list instance as it is. The sensors come from the existing
        // response, or an empty list when there is none.
        this.thermostatsList = widgetItemsResponse.thermostatList
        this.remoteTemperatureSensorsList =
            existingDashboardResponse?.remoteTemperatureSensorsList ?: ArrayList()
        this.showRemoteTempSensorMobileAppCard = existingDashboardResponse?.shouldShowRemoteTempSensorMobileAppCard()
            ?: false
    }

    constructor(dashboardResponse: GetDashboardResponse) : this() {
        tokenStatus = dashboardResponse.tokenStatus
        this.thermostatsList = dashboardResponse.thermostatItems
        this.remoteTemperatureSensorsList = dashboardResponse.remoteTemperatureSensorItems
        this.showRemoteTempSensorMobileAppCard = dashboardResponse.showRemoteTempSensorMobileAppCard()
    }

    fun shouldShowRemoteTempSensorMobileAppCard() = showRemoteTempSensorMobileAppCard

    /**
     * True only when there is at least one thermostat and the flag is off. For example, two
     * thermostats with the flag set give false.
     */
    override fun hasDashboardCardData(): Boolean {
        return thermostatsList.isNotEmpty() && !showRemoteTempSensorMobileAppCard
    }

    fun setShowRemoteTempSensorMobileAppCard(showRemoteTempSensorMobileAppCard: Boolean) {
        this.showRemoteTempSensorMobileAppCard = showRemoteTempSensorMobileAppCard
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires an exact class match, so an instance of a subclass is never equal to this one.
        if (other == null || GetThermostatsListResponse::class.java != other.javaClass) {
            return false
        }
        other as GetThermostatsListResponse
        // tokenStatus and the two maps are not compared; the maps are derived from the lists.
        if (showRemoteTempSensorMobileAppCard != other.showRemoteTempSensorMobileAppCard) {
            return false
        }
        if (thermostatsList != other.thermostatsList) {
            return false
        }
        return remoteTemperatureSensorsList == other.remoteTemperatureSensorsList
    }

    override fun hashCode(): Int {
        // Mixes the same three values that equals compares, so equal responses hash alike; the
        // flag adds 1 or 0.
        return (thermostatsList.hashCode() * 31 + remoteTemperatureSensorsList.hashCode()) * 31 +
            (if (showRemoteTempSensorMobileAppCard) 1 else 0)
    }
}
