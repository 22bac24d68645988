/*
 * Holds the image sensor dashboard data, camera items and recent upload events, either parsed
 * directly or taken from a general dashboard response.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response

import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

data class ImageSensorDashboardResponse(
    var imageSensorCameraItems: ArrayList<ImageSensorCameraItem> = arrayListOf(),
    var lastImageUploads: ArrayList<EventHistoryItem> = arrayListOf()
) : BaseResponse(), DashboardCardResponse {

    /**
     * tokenStatus is not a constructor property, so it is copied separately. Because this is a
     * data class, equals and hashCode still ignore tokenStatus.
     */
    constructor(dashboardResponse: GetDashboardResponse) : this(dashboardResponse.imageSensorCameraItems, dashboardResponse.lastImageUploads) {
        tokenStatus = dashboardResponse.tokenStatus
    }

    /**
     * For example, no cameras and one upload gives true, while two empty lists give false.
     */
    override fun hasDashboardCardData() = imageSensorCameraItems.isNotEmpty() || lastImageUploads.isNotEmpty()
}
