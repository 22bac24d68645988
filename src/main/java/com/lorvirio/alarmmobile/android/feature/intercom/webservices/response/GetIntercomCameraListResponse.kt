/*
 * Carries the intercom camera list. The secondary constructor takes the list from a dashboard
 * response and uses an empty list when the dashboard's list is null.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

data class GetIntercomCameraListResponse(var intercomCameraList: List<CameraListItem> = emptyList()) : BaseResponse() {
    constructor(dashboardResponse: GetDashboardResponse) : this(
        dashboardResponse.intercomCameraList ?: emptyList()
    )
}
