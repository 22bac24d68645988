/*
 * Renders the lights dashboard card: it keeps the last GetLightsListResponse, builds rows from it
 * with CardLightRowBuilder, and adds a See All button when the response holds more lights and
 * groups than were shown. Data arrives either from the response cache (shouldRefreshCard, then
 * doRefreshCard) or as incremental updates in doHandleUpdate, after makeIncrementalCardRequest
 * queues the list request. Light commands from the rows come back through sendRequest, and any
 * failed request brings up the retry button.
 */
package com.lorvirio.alarmmobile.android.feature.lights.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardLightsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.lights.analytics.LightsAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.lights.permission.LightsInAppWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.lights.ui.LightsDashboardCard
import com.lorvirio.alarmmobile.android.feature.lights.util.BasicLightRowBuilder
import com.lorvirio.alarmmobile.android.feature.lights.util.CardLightRowBuilder
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightsListRequest
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.TurnLightsOnOffWithDimmingRequest
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.commonui.util.removeTalkBackActionDescription
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

@SuppressLint("ViewConstructor")
class CardLightsLayout(activity: BaseAlarmFragmentActivity,
                       dashboardHost: DashboardFragmentHost,
                       alarmApplication: AlarmApplication,
                       dashboardCard: LightsDashboardCard)
    : AlarmCardLayout<LightsDashboardCard>(
        activity,
        dashboardHost,
        alarmApplication,
        dashboardCard
), LightRequestSender, IncrementalDashboardCardErrorHandler {

    /**
     * The root of the bound layout, handed to the row builder as the container. The See All button
     * is added to it.
     */
    private lateinit var lightsList: LinearLayout
    /**
     * Null until a cached or incremental response arrives, and while it is null doRefreshCard
     * draws nothing.
     */
    private var lastResponse: GetLightsListResponse? = null
    private lateinit var seeAllButton: TextView

    override val contentLayoutResource: Int = R.layout.card_lights_layout

    override val metricId: String = LightsAnalyticsFeature.featureName

    @SuppressLint("InflateParams")
    override fun init(content: View) {
        val binding = CardLightsLayoutBinding.bind(content)
        lightsList = binding.root
        seeAllButton = binding.cardLightsSeeAll

        seeAllButton.setTalkBackActionDescription(resources.getString(R.string.see_all_lights))

        // The button gets its TalkBack action description first. Then the description is removed
        // from the whole content view.
        content.removeTalkBackActionDescription()
    }

    /**
     * Returns true when a cached response exists and either nothing was stored yet or it differs
     * by != from the stored one. It stores the response in both cases, so a second call on the
     * same cache returns false. With no cached response it returns false and keeps lastResponse.
     */
    override fun shouldRefreshCard(): Boolean {
        val response = getCachedResponse(GetLightsListResponse::class.java)
        response?.let {
            val updated = if (lastResponse == null) {
                true
            } else {
                lastResponse != it
            }

            lastResponse = it
            return updated
        }

        return false
    }

    override fun doRefreshCard() {
        val lightsResponse = lastResponse ?: return

        val rootGroupItem = lightsResponse.dashboardLightGroupItem

        // Without a root group item nothing is drawn, and content visibility is left as it was.
        rootGroupItem?.let {

            val lrb: BasicLightRowBuilder = CardLightRowBuilder()
            val writePermissionsChecker = LightsInAppWritePermissionsChecker()
            // The builder returns how many lights it displayed. It is told whether the user has
            // write permission for lights.
            val totalLightsDisplayed = lrb.buildLightsList(
                lightsList,
                rootGroupItem.groupId,
                lightsResponse,
                this,
                context,
                selectedCustomerId,
                hasSufficientPermissions(writePermissionsChecker))

            // Example: with 4 lights and 3 groups, and the special-groups constant taken as 2,
            // this gives 5. If 3 rows were displayed, 5 > 3, so See All is added.
            val totalLightsAndGroups =
                    lightsResponse.lightsList.size +
                            lightsResponse.lightGroupsList.size -
                            GetLightsListResponse.NUMBER_OF_SPECIAL_GROUPS

            // The button is skipped when nothing was displayed or when everything already fits.
            if (totalLightsDisplayed > 0 && totalLightsAndGroups > totalLightsDisplayed) {
                lightsList.addView(seeAllButton)
                seeAllButton.setOnClickListener {
                    ADCAnalyticsUtils.feature("Lights", "Dashboard", "See All Lights")
                    startNewFragment(dashboardCard.getFragmentToLaunch(), true)
                }
            }

            ensureCardContentIsVisible()

            // Incremental cards report this from doHandleUpdate instead, so only non-incremental
            // cards report it here.
            if (!dashboardCard.supportsIncrementalLoad) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dashboardCard.resetShouldShowCardOverride()
    }

    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()
        // The listener carries incrementalBundleTag(), and the card's forceServerFailure flag goes
        // onto the request.
        LightsListRequest(alarmApplication.selectedCustomerId, true, dashboardCard.forceServerFailure).let {
            it.listener = BaseModelRequestListener(it, alarmApplication, incrementalBundleTag())
            queueRequest(it)
        }
    }

    /**
     * Only updates from the on/off dimming request or the list request concern this card. They are
     * matched by canonical class name.
     */
    override fun isUpdateRelevant(requestClass: String): Boolean {
        return TurnLightsOnOffWithDimmingRequest::class.java.canonicalName == requestClass
                || LightsListRequest::class.java.canonicalName == requestClass
    }

    /**
     * Redraws on the UI thread from lastResponse, so nothing is drawn if no response has been
     * stored.
     */
    override fun doHandlePollingStarted(bundle: Bundle?) {
        activity.runOnUiThread {
            doRefreshCard()
        }
    }

    override fun <T : BaseResponse?> doHandleUpdate(
            response: T,
            bundle: Bundle?
    ) {
        response?.let {
            if (it is GetLightsListResponse) {
                val supportsIncrementalLoad: Boolean = dashboardCard.supportsIncrementalLoad
                // In incremental mode, a response without dashboard card data removes the card
                // instead of redrawing it. Otherwise the response replaces lastResponse, the card
                // redraws, and the metric event ends.
                if(supportsIncrementalLoad && !it.hasDashboardCardData()) {
                    notifyCardRemoved()
                }
                else {
                    it.let {
                        lastResponse = it
                        doRefreshCard()
                        reportMetricEventEnded(bundle)
                    }
                }

                // This runs after either branch, but only for incremental cards that are still
                // attached.
                if(supportsIncrementalLoad && isAttachedToWindow()) {
                    TimeToInteractiveDebouncer.onDashboardCardUpdated()
                }
            }
        }
    }

    /**
     * Sends the error handler's calls to AlarmCardLayout's own visibility and retry methods.
     */
    override fun ensureCardContentIsVisible() {
        super<AlarmCardLayout>.ensureContentIsVisible()
    }

    override fun showIncrementalRetryButton() {
        super<AlarmCardLayout>.showRetryButton()
    }

    override fun sendRequest(request: TurnLightsOnOffWithDimmingRequest, exclusive: Boolean, cancelPendingRequest: Boolean) {
        // Unlike the incremental list request, this listener gets no bundle tag. TalkBack users
        // also hear that the command was sent.
        request.listener = BaseModelRequestListener(request, alarmApplication)
        queueRequest(request)
        if(isAccessibilityEnabled) {
            activity.speak(getString(R.string.lights_command_sent))
        }
        showProgressIndicator(false)
    }

    override fun getLocationForAnalytics(): String {
        return "Dashboard"
    }

    override fun startNewColorFragment(colorFragment: AlarmFragment) {
        startNewFragment(colorFragment, true)
    }

    override fun usesCardOverlay(): Boolean {
        return false
    }

    /**
     * Any failed request shows the retry button, whatever its type.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, exception: HttpException?) {
        showIncrementalRetryButton()
    }
}
