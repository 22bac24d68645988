package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaOverlayType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.layout.BusinessActivityAnalyticsDashboardCard
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response.BaaDashboardCardDataResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * For support of the new incremental dashboard strategy, please reference
 * [com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager]
 * for helper methods to cache values and perform a web data request if necessary.
 */
class IncrementalBaaResponseDelegate(private val alarmApplication: AlarmApplication): BaaResponseDelegate {

    /**
     * Per-card response type, unlike the non-incremental delegate, which reads the whole
     * GetDashboardResponse.
     */
    override fun getCardDataClass(): Class<out BaseResponse> = BaaDashboardCardDataResponse::class.java

    //The BaaDashboardCardDataResponse we received when checking if it should be refreshed is cached.
    //When the card eventuall needs to get this value, we can use the cached value instead of making another request.
    private var baaDashboardCardDataResponse: BaaDashboardCardDataResponse? = null

    override fun <T: BaseResponse> cardHasData(response: T?, dashboardCard: BusinessActivityAnalyticsDashboardCard): Boolean {

        //If response is actually a response, then we use it's bool value to save to the cache.
        // This will trigger a refresh of the tile so it will pick up the new overlay (if there is one).
        if (response is BaaDashboardCardDataResponse) {
            val hasCardData = response.hasDashboardCardData()
            // The value is cached before returning, so later calls without a
            // BaaDashboardCardDataResponse read this result back from the toggles.
            dashboardCard.dashboardToggles?.cacheCardHasData(dashboardCard, hasCardData, dashboardCard.cardTypeEnum)
            return hasCardData
        }

        //Otherwise the response is not actually a response, and we just use the cache.
        return dashboardCard.dashboardToggles?.cardHasDataIsCached(dashboardCard) ?: false
    }

    override fun getOverlay(response: BaaDashboardCardDataResponse?, fromOverlayButton: Boolean, fromCache: Boolean): BaaOverlayType? {

        val overlayInt = if (response != null) {
            response.overlayType
        } else {
            if (fromOverlayButton) {
                //When the user hits the overlay button we should just use the overlay type that is cached.
                baaDashboardCardDataResponse?.overlayType
            } else {
                //When the dashboard initially loads we should just use the cached value off the raw response.
                alarmApplication.getCachedResponse(BaaDashboardCardDataResponse::class.java)?.overlayType
            }
        }

        // A missing or unknown overlay int gives a null overlay.
        return BaaOverlayType.fromInt(overlayInt)
    }

    override fun shouldRefreshCard(): Boolean {
        // With nothing cached there is nothing to compare against, so no refresh happens and the
        // stored response stays unchanged.
        val newResponse = alarmApplication.getCachedResponse(BaaDashboardCardDataResponse::class.java) ?: return false

        //Save the response to a private value so we can fetch it from the cache
        // when it comes time to actually get the overlay and set visibility.
        val cachedResponse = baaDashboardCardDataResponse
        if (cachedResponse == null) {//No cached response yet. So we double check if there is one to determine if the visibility should toggle.
            baaDashboardCardDataResponse = newResponse
            return true
        }

        //We do have a cached response so we compare the old to the new and if they are different then we refresh
        val response = cachedResponse != newResponse
        // The stored response is replaced whether or not it changed, so the next call compares
        // against the latest one. Equality is whatever BaaDashboardCardDataResponse.equals
        // defines.
        baaDashboardCardDataResponse = newResponse
        return response
    }

    override fun updateBaaDashboardCardDataResponse(response: BaaDashboardCardDataResponse) {
        baaDashboardCardDataResponse = response
    }
}
