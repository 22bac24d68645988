/*
 * Carries an upsell offer id as a response, either set directly or copied from a dashboard
 * response; it is -1 when no id is given.
 */
package com.lorvirio.alarmmobile.android.feature.upsell.webservice

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

data class UpsellOfferIdResponse(
        var upsellOfferId : Int = -1
) : BaseResponse() {

    constructor(dashboardResponse: GetDashboardResponse) : this(
        upsellOfferId = dashboardResponse.upsellOfferId
    )

}
