package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaCardInfo
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaOverlayType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.layout.BusinessActivityAnalyticsDashboardCard
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response.BaaDashboardCardDataResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Should not be used with incremental tile updates
 * see: [com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager]
 */
class NonIncrementalBaaResponseDelegate(private val alarmApplication: AlarmApplication): BaaResponseDelegate {

    override fun getCardDataClass(): Class<out BaseResponse> = GetDashboardResponse::class.java

    //The GetDashboardResponse we received when checking if it should be refreshed is cached.
    //When the card eventuall needs to get this value, we can use the cached value instead of making another request.
    private var baaCardInfo: BaaCardInfo? = null

    override fun <T: BaseResponse> cardHasData(response: T?, dashboardCard: BusinessActivityAnalyticsDashboardCard): Boolean {
        // Starts false, so any response that is not a GetDashboardResponse, including null,
        // reports no data. This delegate never reads back the toggles cache.
        var hasCardData = false
        //If card is a response, then we cache it's bool value, which will trigger a refresh.
        if (response is GetDashboardResponse) {
            // Any of the three overlay types counts as data. Only a missing overlay means none.
            hasCardData = response.baaCardInfo?.overlay != null
            dashboardCard.dashboardToggles?.cacheCardHasData(dashboardCard, hasCardData, dashboardCard.cardTypeEnum)
        BaseLogger.d("gdebug 2) no incremental load - value: ${hasCardData}")
        }
        return hasCardData
    }

    override fun getOverlay(response: BaaDashboardCardDataResponse?, fromOverlayButton: Boolean, fromCache: Boolean): BaaOverlayType? {

        // fromOverlayButton wins when both flags are set.
        return if (fromOverlayButton) {
            //When the user hits the overlay button we should just use the overlay type that is cached.
            getOverlayForOverlayButton()
        } else if (fromCache) {
            //When the dashboard initially loads we should just use the cached value off the raw response.
            getOverlayFromCachedResponse()
        } else {
            //Didn't need to fetch the information. Just assigned.
            baaCardInfo = BaaCardInfo(
                overlay = BaaOverlayType.fromInt(response?.overlayType),
                baaCardInfo?.timestamp
            )
            // The previous timestamp is kept while the overlay is replaced. An unknown overlay int
            // stores a null overlay.
            return baaCardInfo?.overlay
        }
    }

    //No need to save this as a private value because we should be able to
    // just toggle the overlay based off a previous cache every time (since we won't be making a request).
    private fun getOverlayForOverlayButton(): BaaOverlayType? {
        return baaCardInfo?.overlay
    }

    private fun getOverlayFromCachedResponse(): BaaOverlayType? {
        //getCachedResponse gets what is cached over a period of time. Once that period is up,
        // this will return null.
        baaCardInfo = alarmApplication.getCachedResponse(GetDashboardResponse::class.java)?.baaCardInfo
        return baaCardInfo?.overlay
    }

    override fun shouldRefreshCard(): Boolean {
        //Refresh whenever the cached card info differs from the one last used.
        return alarmApplication.getCachedResponse(GetDashboardResponse::class.java)?.baaCardInfo != baaCardInfo
    }

    override fun updateBaaDashboardCardDataResponse(response: BaaDashboardCardDataResponse) { }
}
