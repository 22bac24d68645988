package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaOverlayType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.layout.BusinessActivityAnalyticsDashboardCard
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response.BaaDashboardCardDataResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * A shared interface for both BAA delegate classes.
 */
interface BaaResponseDelegate {
    /**
     * response may be null; the result depends on it and on the given card.
     */
    fun <T : BaseResponse> cardHasData(response: T?, dashboardCard: BusinessActivityAnalyticsDashboardCard): Boolean
    fun getCardDataClass(): Class<out BaseResponse>
    /**
     * rulesResponse may be null; the overlay is chosen from it together with the overlay-button and
     * initial-load flags.
     */
    fun getOverlay(rulesResponse: BaaDashboardCardDataResponse?, isOverlayButtonClick: Boolean, isInitLoad: Boolean): BaaOverlayType?
    fun shouldRefreshCard(): Boolean
    fun updateBaaDashboardCardDataResponse(baaDashboardCardDataResponseResult: BaaDashboardCardDataResponse)
}
