/*
 * Moshi model of the dashboard card reply: an optional overlay type and an optional list of card
 * groups read from "baaDashboardCardDataCouplings". These sit on top of the fields inherited from
 * BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaCardGroup
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response Model class for Dashboard Card Data Response.
 *
 */
@JsonClass(generateAdapter = true)
data class BaaDashboardCardDataResponse(
    @Json(name = "overlayType") val overlayType: Int?,
    @Json(name = "baaDashboardCardDataCouplings") val cardsList: List<BaaCardGroup>?) : BaseResponse(), DashboardCardResponse {

    /**
     * Only overlayType decides this. A reply that carries a card list but a null overlayType still
     * reports no card data.
     */
    override fun hasDashboardCardData(): Boolean = overlayType != null
}
