/*
 * Builds a dashboard card listing business-hour event history entries from a cached web-service
 * response. shouldRefreshCard compares the cached response with lastResponse, and doRefreshCard
 * rebuilds the views from lastResponse. Each history item goes into the embedded
 * BusinessHourLayout, and the first item also supplies the header dropdown and the expand
 * animation helper. Longer lists get a view-more row when permissions allow, and the footer
 * controller decides whether the list starts open.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardBusinessHourFragmentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryFiltersPreferencesAdapterHolder
import com.lorvirio.alarmmobile.android.feature.businesshour.analytics.BusinessHourAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.businesshour.businessobject.BusinessHourFiltersData
import com.lorvirio.alarmmobile.android.feature.businesshour.ui.view.BusinessHourLayout
import com.lorvirio.alarmmobile.android.feature.businesshour.webservice.response.GetBusinessHourEventHistoryResponse
import com.lorvirio.alarmmobile.android.permission.EventHistoryPermissionsChecker
import com.lorvirio.alarmmobile.android.util.SlideUpDownAnimationHelper
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

@SuppressLint("ViewConstructor")
class CardBusinessHourLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: BusinessHourDashboardCard
) : AlarmCardLayout<BusinessHourDashboardCard>(
    activity,
    dashboardHost,
    alarmApplication,
    dashboardCard
) {

    override val contentLayoutResource: Int = R.layout.card_business_hour_fragment

    override val metricId: String = BusinessHourAnalyticsFeature.featureName

    private lateinit var viewRoot: LinearLayout

    private lateinit var viewBinding: CardBusinessHourFragmentBinding

    private lateinit var businessHourLayout: BusinessHourLayout

    /**
     * Assigned only when the item at index 0 is added, so it is read only inside the non-empty
     * branch of doRefreshCard, after the items loop has run.
     */
    private lateinit var animationHelper: SlideUpDownAnimationHelper

    /**
     * Response the card last rendered; doRefreshCard reads this field rather than the cache.
     */
    private var lastResponse: GetBusinessHourEventHistoryResponse? = null

    override fun init(content: View) {
        viewBinding = CardBusinessHourFragmentBinding.bind(content)
        viewRoot = viewBinding.cardBusinessHourRoot
        businessHourLayout = viewBinding.businessHourLayout

        // Clearing it makes the next shouldRefreshCard report a change as soon as the cache holds
        // a response, so a newly bound card gets filled.
        lastResponse = null
    }

    override fun hasProgressBar(): Boolean = false

    override fun usesCardOverlay(): Boolean = false

    /**
     * Uses equals to compare. For example, a first call with a cached response returns true, and a
     * later call with an equal response returns false. A call with nothing cached returns false
     * and leaves lastResponse unchanged.
     */
    override fun shouldRefreshCard(): Boolean {
        var dataChanged = false
        val response = getCachedResponse(GetBusinessHourEventHistoryResponse::class.java)
        if (response != null) {
            val cachedResponse = lastResponse
            if (cachedResponse == null) {
                lastResponse = response
                dataChanged = true
            } else {
                dataChanged = cachedResponse != response
                lastResponse = response
            }
        }

        return dataChanged
    }

    override fun doRefreshCard() {
        // Both containers are emptied first so repeated refreshes do not stack duplicate header
        // dropdowns. With no stored response or an empty item list the card stays empty.
        mainHeaderLayer?.removeAllViews()
        viewRoot.removeAllViews()
        val response = lastResponse
        if (response != null) {
            if (response.historyItems.isNotEmpty()) {
                response.historyItems.forEachIndexed { index, eventHistoryItem ->
                    addBusinessHourItem(eventHistoryItem, index)
                }

                // Added only for four or more items and only if the event history permission check
                // passes; for example, three items get no row.
                if (response.historyItems.size >= 4) {
                    val permissionChecker = EventHistoryPermissionsChecker()
                    if (hasSufficientPermissions(permissionChecker)) {
                        val configuration = response.getBusinessHourEventFilterType(
                            Utils.isNewEventHistoryUIEnabled()
                        )

                        businessHourLayout.addViewMoreRow(
                            historyFragmentHost,
                            ActivityHistoryFiltersPreferencesAdapterHolder.adapter,
                            null,
                            alarmApplication,
                            BusinessHourFiltersData(
                                configuration,
                                response.businessHourCategorizedFilterData
                            )
                        )
                    }
                }

                // The open state is stored per card class. When it is open, the list is shown and
                // the first item's helper is expanded; otherwise the list is hidden.
                val footerOpen = footerController.getFooterOpen(
                    CardBusinessHourLayout::class.java
                )
                viewRoot.visibility = if (footerOpen) View.VISIBLE else View.GONE
                if (footerOpen) {
                    animationHelper.setExpanded(true, true)
                }
            }
        }

        // Reached on every refresh, including ones that rendered nothing.
        TimeToInteractiveDebouncer.onDashboardCardUpdated()
    }

    private fun addBusinessHourItem(eventHistoryItem: EventHistoryItem, index: Int) {
        val isFirst = index == 0
        businessHourLayout.addBusinessHourItem(
            eventHistoryItem,
            isFirst,
            drawerController,
            footerController
        )
        if (isFirst) {
            // Only the first item supplies the dropdown header, so the helper and header view are
            // taken from it and the header height is set to wrap that view.
            animationHelper = businessHourLayout.dropdownAnimationHelper
            mainHeaderLayer?.run {
                this.addView(businessHourLayout.dropdownItem)
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    companion object
}
