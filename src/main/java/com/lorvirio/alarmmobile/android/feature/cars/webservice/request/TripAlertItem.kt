/*
 * Holds one alert raised during a car trip: its type id, texts, time and optional location.
 * setAlertDate fills alertDate from a GMT XML date string.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.request

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.io.Serializable
import java.util.Date

data class TripAlertItem(
        var alertTypeId: Int = 0,
        var alertDesc: String? = "",
        var alertDetails: String? = "",
        var alertDate: Date = Date(),
        var alertLocation: CarLocationItem? = null
) : Serializable {

    /**
     * This takes a String, so it sits beside the Date setter of the property.
     */
    fun setAlertDate(alertDate: String) {
        this.alertDate = BaseDateUtils.parseGmtXmlDate(alertDate)
    }

    companion object
}
