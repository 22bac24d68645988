package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * The panic buttons, taken from the dashboard response so they are cached on their own.
 */
class PanicItemListResponse() : BaseResponse() {

    var panicItemList: ArrayList<PanicItem> = arrayListOf()

    constructor(dashboardResponse: GetDashboardResponse) : this() {
        // The token status is carried over with the items. A missing list becomes an empty one.
        tokenStatus = dashboardResponse.tokenStatus
        panicItemList = dashboardResponse.panicItems ?: arrayListOf()
    }
}
