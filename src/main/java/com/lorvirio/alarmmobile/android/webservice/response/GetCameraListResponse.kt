/*
 * Models a camera-list response that is created empty or built from a dashboard response by
 * copying its token status, cameras and camera groups. Equality and hashing extend the base class
 * checks with the group list. It reports the camera view-holder type, and it has dashboard card
 * data only when cameraList is non-empty.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse

class GetCameraListResponse : BaseCameraListResponse, DashboardCardResponse {

    var cameraGroupItemList: List<CameraGroupItem> = arrayListOf()

    constructor() : super()

    constructor(dashboardResponse: GetDashboardResponse) : this() {
        tokenStatus = dashboardResponse.tokenStatus
        cameraList = dashboardResponse.cameraItems
        // A null group list from the dashboard becomes an empty list, so cameraGroupItemList is
        // never null.
        cameraGroupItemList = dashboardResponse.cameraGroupItems ?: listOf()
    }


    override fun viewType(): VideoViewHolderTypeEnum {
        return VideoViewHolderTypeEnum.CAMERA
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // The base class decides equality of the inherited fields. Only the group list is compared
        // here.
        if (!super.equals(other)) return false

        other as GetCameraListResponse

        if (cameraGroupItemList != other.cameraGroupItemList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()

        result = 31 * result + cameraGroupItemList.hashCode()

        return result
    }

    /**
     * Groups alone do not count: a response with groups but no cameras reports no card data.
     */
    override fun hasDashboardCardData() = cameraList.isNotEmpty()
}
