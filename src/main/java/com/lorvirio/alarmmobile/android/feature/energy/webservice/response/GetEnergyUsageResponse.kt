/*
 * Base response for energy usage calls: the BaseResponse fields plus the graph legend, read from
 * and written to the LegendData key.
 */
package com.lorvirio.alarmmobile.android.feature.energy.webservice.response

import com.lorvirio.alarmmobile.android.feature.energy.businessobject.EnergyLegendListItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json

open class GetEnergyUsageResponse : BaseResponse() {

    /**
     * Legend items of the energy usage graph.
     */
    @Json(name = "LegendData")
    var legend: List<EnergyLegendListItem>? = null
}
