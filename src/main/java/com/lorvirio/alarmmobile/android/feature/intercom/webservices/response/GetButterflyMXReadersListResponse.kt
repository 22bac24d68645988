package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

/**
 * Implementation of [GetReadersListResponse] for loading [ButterflyMXReaderItem]s.
 */
class GetButterflyMXReadersListResponse(
) : GetReadersListResponse() {

    /**
     * Given a dashboard response, corresponding items from it so they can be used in this response.
     * @param dashboardResponse Contains the desired items.
     */
    constructor(dashboardResponse: GetDashboardResponse) : this() {
        // Only reader items and token status are taken from the dashboard; every other field keeps
        // the default from the no-argument constructor.
        readerItems = dashboardResponse.butterflyMXReaderItems
        tokenStatus = dashboardResponse.tokenStatus
    }

    /**
     * Given a doorbell associated items response, corresponding items from it so they can be used in this
     * response.
     * @param doorbellAssociatedItemsResponse Contains the desired items.
     */
    constructor(doorbellAssociatedItemsResponse : GetDoorbellAssociatedItemsResponse) :
            this() {
        // Takes the same two fields as the dashboard constructor, here from the doorbell
        // associated items response.
        readerItems = doorbellAssociatedItemsResponse.butterflyMXReaderItemList
        tokenStatus = doorbellAssociatedItemsResponse.tokenStatus
    }

}
