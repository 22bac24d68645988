/*
 * Holds an event message id as a web service response, set directly with a default of -1 or taken
 * from a dashboard response.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

data class EventMessageIdResponse(
        var eventMessageId: Int = -1

) : BaseResponse() {

    constructor(dashboardResponse: GetDashboardResponse) : this(dashboardResponse.eventMessageId)

}
