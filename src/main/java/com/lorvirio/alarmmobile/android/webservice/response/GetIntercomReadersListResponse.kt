/*
 * Holds the intercom readers and a recipient-limit flag, either left at defaults or filled from a
 * dashboard response.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.accesscontrol.IntercomReaderItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class GetIntercomReadersListResponse() : BaseResponse() {

    var readersList: ArrayList<IntercomReaderItem> = arrayListOf()
    var hasReachedIntercomRecipientLimit = false

    /**
     * Token status is carried over along with the readers, and a null reader list becomes a new
     * empty list.
     */
    constructor(dashboardResponse: GetDashboardResponse): this() {
        tokenStatus = dashboardResponse.tokenStatus
        readersList = dashboardResponse.intercomReaderItems ?: arrayListOf()
        hasReachedIntercomRecipientLimit = dashboardResponse.hasReachedIntercomRecipientLimit
    }
}
