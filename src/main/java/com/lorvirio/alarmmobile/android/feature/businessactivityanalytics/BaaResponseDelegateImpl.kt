/*
 * Routes every BaaResponseDelegate call to one of two delegates, chosen on each call by whether
 * dashboard toggle 46 is enabled. The incremental delegate is used when the toggle is on, and the
 * non-incremental one otherwise, including when no toggle manager was supplied. Both delegates are
 * created up front from the same application object and each keeps its own state, so data passed
 * to updateBaaDashboardCardDataResponse reaches only the delegate selected at that moment. Because
 * the toggle is checked again on every call, a flag change between calls can send related calls,
 * such as an update and a later cardHasData, to different delegates.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaOverlayType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.layout.BusinessActivityAnalyticsDashboardCard
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response.BaaDashboardCardDataResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * A wrapper delegate class to help segregate the incremental dashboards refactor for the Business Activity Analytics card.
 *
 * It's used to direct to the new, incremental BAA delegate class when the refactor flag is enabled,
 * and the existing, non-incremental BAA delegate class when the flag is disabled.
 */
class BaaResponseDelegateImpl(alarmApplication: AlarmApplication, private val dashboardToggles: IncrementalDashboardFeatureManager?) : BaaResponseDelegate {

    /**
     * Built eagerly, together with its sibling, even if the toggle never selects it.
     */
    private val incrementalBaaResponseDelegate = IncrementalBaaResponseDelegate(alarmApplication)
    private val nonIncrementalBaaResponseDelegate = NonIncrementalBaaResponseDelegate(alarmApplication)

    override fun getCardDataClass(): Class<out BaseResponse> {
        // A null manager turns ?.isEnabled into null, and null == true is false, so the
        // non-incremental branch is taken.
        return if (dashboardToggles?.isEnabled(46) == true) {
            incrementalBaaResponseDelegate.getCardDataClass()
        } else {
            nonIncrementalBaaResponseDelegate.getCardDataClass()
        }
    }

    override fun <T : BaseResponse> cardHasData(
        response: T?,
        dashboardCard: BusinessActivityAnalyticsDashboardCard
    ): Boolean {
        return if (dashboardToggles?.isEnabled(46) == true) {
            incrementalBaaResponseDelegate.cardHasData(response, dashboardCard)
        } else {
            nonIncrementalBaaResponseDelegate.cardHasData(response, dashboardCard)
        }
    }

    /**
     * These parameter names differ from the interface's, but arguments are passed on by position.
     * The second and third values are the ones the interface calls isOverlayButtonClick and
     * isInitLoad.
     */
    override fun getOverlay(
        rulesResponse: BaaDashboardCardDataResponse?,
        hasData: Boolean,
        isCardError: Boolean
    ): BaaOverlayType? {
        return if (dashboardToggles?.isEnabled(46) == true) {
            incrementalBaaResponseDelegate.getOverlay(rulesResponse, hasData, isCardError)
        } else {
            nonIncrementalBaaResponseDelegate.getOverlay(rulesResponse, hasData, isCardError)
        }
    }

    override fun shouldRefreshCard(): Boolean {
        return if (dashboardToggles?.isEnabled(46) == true) {
            incrementalBaaResponseDelegate.shouldRefreshCard()
        } else {
            nonIncrementalBaaResponseDelegate.shouldRefreshCard()
        }
    }

    override fun updateBaaDashboardCardDataResponse(
        baaDashboardCardDataResponseResult: BaaDashboardCardDataResponse
    ) {
        if (dashboardToggles?.isEnabled(46) == true) {
            incrementalBaaResponseDelegate.updateBaaDashboardCardDataResponse(
                baaDashboardCardDataResponseResult
            )
        } else {
            nonIncrementalBaaResponseDelegate.updateBaaDashboardCardDataResponse(
                baaDashboardCardDataResponseResult
            )
        }
    }
}
