/*
 * Renders a dashboard card showing the most recent activity event and a wellness behavior average.
 * On a regular refresh, shouldRefreshCard reads the cached dashboard and wellness responses and
 * compares them with the last values seen, and doRefreshCard then pushes those values into the two
 * view holders. For incremental loading, makeIncrementalCardRequest queues a wellness behavior
 * request, doHandleUpdate stores and renders its response, and onRequestFailed shows a retry
 * button. init must run before any refresh, because the view holders are only created there.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardWellnessLayoutBinding
import com.lorvirio.alarmmobile.android.feature.wellness.ActivityAverageViewHolder
import com.lorvirio.alarmmobile.android.feature.wellness.LastActivityViewHolder
import com.lorvirio.alarmmobile.android.feature.wellness.analytics.WellnessAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.request.WellnessBehaviorRequest
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessBehaviorResponse
import com.lorvirio.alarmmobile.android.fragment.WellnessDashboardCard
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

@SuppressLint("ViewConstructor")
class CardWellnessLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: WellnessDashboardCard
) : AlarmCardLayout<WellnessDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard),
    IncrementalDashboardCardErrorHandler {

    /**
     * The last values pushed into the view holders, used by shouldRefreshCard to detect change and
     * by doRefreshCard as its only input.
     */
    private var lastActivity: EventHistoryItem? = null
    private var lastResponse: GetWellnessBehaviorResponse? = null

    /**
     * Set in init; calling doRefreshCard earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var lastActivityViewHolder: LastActivityViewHolder
    private lateinit var averageViewHolder: ActivityAverageViewHolder

    override val contentLayoutResource: Int = R.layout.card_wellness_layout

    override val metricId: String = WellnessAnalyticsFeature.featureName

    override fun init(content: View) {
        CardWellnessLayoutBinding.bind(content).run {
                lastActivityViewHolder = LastActivityViewHolder(cardWellnessLastActivity)
                averageViewHolder = ActivityAverageViewHolder(cardWellnessActivityAverage)
            }
    }

    /**
     * Saves the old values before overwriting them, then compares with equality. The fields are
     * updated even when this returns false. For example, if both cached responses are absent and
     * both fields were already null, the result is false.
     */
    override fun shouldRefreshCard(): Boolean {
        val previousLastActivity = lastActivity
        val previousLastResponse = lastResponse

        val response = getCachedResponse(GetDashboardResponse::class.java)
        // getOrNull(0) gives null for an empty or missing event list instead of throwing.
        lastActivity = response?.mostRecentEventHistoryItems?.getOrNull(0)
        lastResponse = getCachedResponse(GetWellnessBehaviorResponse::class.java)
        return lastActivity != previousLastActivity || lastResponse != previousLastResponse
    }

    override fun doRefreshCard() {
        lastActivityViewHolder.refresh(lastActivity)

        // With no wellness response yet, both arguments are null.
        averageViewHolder.refresh(lastResponse?.firstBehaviorItem, lastResponse?.mostRecentBehaviorDateParsed)

        ensureCardContentIsVisible()

        // Incrementally loaded cards report this once their own response has been handled
        if (!dashboardCard.supportsIncrementalLoad) {
            TimeToInteractiveDebouncer.onDashboardCardUpdated()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dashboardCard.resetShouldShowCardOverride()
    }

    override fun usesCardOverlay(): Boolean {
        return false
    }

    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()

        // The listener is built with incrementalBundleTag(), and its result comes back through
        // doHandleUpdate or onRequestFailed.
        val request = WellnessBehaviorRequest(
            alarmApplication.selectedCustomerId,
            true,
            dashboardCard.forceServerFailure)

        request.listener = BaseModelRequestListener(request, alarmApplication, incrementalBundleTag())

        queueRequest(request)
    }

    /**
     * Matches by canonical class name, so only responses to WellnessBehaviorRequest reach
     * doHandleUpdate.
     */
    override fun isUpdateRelevant(requestClass: String): Boolean {
        return requestClass == WellnessBehaviorRequest::class.java.canonicalName
    }

    override fun <T : BaseResponse?> doHandleUpdate(
        response: T,
        bundle: Bundle?) {
        super.doHandleUpdate(response, bundle)

        // Other response types go only to the superclass. The response is stored before
        // doRefreshCard, which reads it from the field. Time-to-interactive is reported only while
        // the card is attached.
        if (response is GetWellnessBehaviorResponse) {
            lastResponse = response
            doRefreshCard()
            reportMetricEventEnded(bundle)
            if (dashboardCard.supportsIncrementalLoad && isAttachedToWindow) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }

    /**
     * Every failure shows the retry button, whatever the request or exception, including a null
     * exception.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        showIncrementalRetryButton()
    }

    /**
     * These two overrides widen visibility to public and delegate to the superclass's content and
     * retry methods.
     */
    public override fun ensureCardContentIsVisible() {
        super.ensureContentIsVisible()
    }

    public override fun showIncrementalRetryButton() {
        super.showRetryButton()
    }
}
